/*
 * Notification ids that observers register for and posters send.
 */
package com.galreria.framework.adapter;

public class NotificationDef {
	public static final int SPLASH_FINISHED = 1;
}
