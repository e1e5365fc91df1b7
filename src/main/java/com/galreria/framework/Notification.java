/*
 * Immutable event holding only the id that NotificationCenter matches observers against.
 */
package com.galreria.framework;

public class Notification {

	public final int id;

	private Notification(int id) {
		this.id = id;
	}

	public static Notification obtain(int id) {
		return new Notification(id);
	}
}
