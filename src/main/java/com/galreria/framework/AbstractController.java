package com.galreria.framework;

import android.content.Context;
import android.os.Message;

/**
 * Base of the controllers; the start calls setup once so every controller made after it shares the
 * context, the window manager and the dispatcher.
 */
public abstract class AbstractController {

	private static Context sContext;
	private static WindowManager sWindowManager;
	private static MessageDispatcher sDispatcher;

	/**
	 * These copy the static values when the object is built, so setup must run first; a controller
	 * made earlier keeps nulls for good.
	 */
	protected final Context context = sContext;
	protected final WindowManager windowManager = sWindowManager;
	protected final MessageDispatcher dispatcher = sDispatcher;

	public static void setup(Context context, WindowManager windowManager, MessageDispatcher dispatcher) {
		sContext = context;
		sWindowManager = windowManager;
		sDispatcher = dispatcher;
	}

	/**
	 * A later controller registered for the same what replaces this one.
	 */
	protected void registerMessage(int what) {
		dispatcher.register(what, this);
	}

	public void handleMessage(Message message) {
	}

	public Object handleMessageSync(Message message) {
		return null;
	}
}
