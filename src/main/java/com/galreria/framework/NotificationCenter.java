/*
 * Keeps one process-wide map from notification id to observer lists and calls the matching
 * observers synchronously on the thread that posts. Every read and change of the map and lists
 * happens under the instance lock.
 */
package com.galreria.framework;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Delivers each posted notification at once to the observers registered for its id.
 */
public class NotificationCenter {

	private static final NotificationCenter INSTANCE = new NotificationCenter();

	private final HashMap<Integer, ArrayList<NotificationObserver>> observers = new HashMap<Integer, ArrayList<NotificationObserver>>();

	public static NotificationCenter getInstance() {
		return INSTANCE;
	}

	public synchronized void register(int id, NotificationObserver observer) {
		ArrayList<NotificationObserver> list = observers.get(id);
		if (list == null) {
			list = new ArrayList<NotificationObserver>();
			observers.put(id, list);
		}
		// There is no duplicate check, so an observer registered twice for an id is called twice
		// per post.
		list.add(observer);
	}

	public synchronized void unregister(int id, NotificationObserver observer) {
		ArrayList<NotificationObserver> list = observers.get(id);
		if (list != null) {
			list.remove(observer);
		}
	}

	public void post(Notification notification) {
		ArrayList<NotificationObserver> list;
		synchronized (this) {
			list = observers.get(notification.id);
			if (list == null) {
				return;
			}
			// The snapshot is taken under the lock and iterated outside it, so observers may
			// register or unregister during delivery without a ConcurrentModificationException.
			list = new ArrayList<NotificationObserver>(list);
		}
		for (NotificationObserver observer : list) {
			observer.onNotification(notification);
		}
	}
}
