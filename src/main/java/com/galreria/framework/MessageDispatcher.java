package com.galreria.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

/**
 * Hands each message on the main thread to the controller registered for its what.
 */
public class MessageDispatcher extends Handler {

	/**
	 * One controller per what; a second registration replaces the first.
	 */
	private final SparseArray<AbstractController> controllers = new SparseArray<AbstractController>();

	public MessageDispatcher() {
		// Bound to the main looper, so handleMessage runs on the main thread whichever thread
		// sends.
		super(Looper.getMainLooper());
	}

	void register(int what, AbstractController controller) {
		controllers.put(what, controller);
	}

	@Override
	public void handleMessage(Message message) {
		// A message whose what has no controller is dropped.
		AbstractController controller = controllers.get(message.what);
		if (controller != null) {
			controller.handleMessage(message);
		}
	}

	/**
	 * Handles the message at once on the calling thread and returns the controller's result.
	 */
	public Object sendMessageSync(Message message) {
		AbstractController controller = controllers.get(message.what);
		return controller == null ? null : controller.handleMessageSync(message);
	}
}
