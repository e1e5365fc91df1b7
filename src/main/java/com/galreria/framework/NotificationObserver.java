/*
 * Callback that NotificationCenter invokes on the posting thread for each matching notification.
 */
package com.galreria.framework;

public interface NotificationObserver {
	void onNotification(Notification notification);
}
