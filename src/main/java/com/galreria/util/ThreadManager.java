/*
 * Wraps one shared single-thread scheduled executor and the main looper, so background tasks run
 * one at a time in submission or due order.
 */
package com.galreria.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a background thread or, for THREAD_UI, on the main thread.
 */
public class ThreadManager {

	public static final int THREAD_UI = 2;

	private static final ScheduledExecutorService BACKGROUND = Executors.newSingleThreadScheduledExecutor();

	public static void execute(Runnable task) {
		BACKGROUND.execute(task);
	}

	public static void postDelayed(int type, Runnable task, long delayMillis) {
		// Any type other than THREAD_UI falls through to the background executor.
		if (type == THREAD_UI) {
			new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
		} else {
			BACKGROUND.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
		}
	}
}
