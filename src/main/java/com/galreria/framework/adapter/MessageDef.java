/*
 * Message what codes that MessageDispatcher routes to the controller registered for each.
 */
package com.galreria.framework.adapter;

public class MessageDef {
	public static final int MSG_SHOW_SPLASH = 1;
	public static final int MSG_HIDE_SPLASH = 2;
}
