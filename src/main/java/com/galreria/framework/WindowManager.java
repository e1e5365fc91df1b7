package com.galreria.framework;

import android.view.ViewGroup;

/**
 * Puts windows over the activity's content, each new one on top.
 */
public class WindowManager {

	private final ViewGroup container;

	public WindowManager(ViewGroup container) {
		this.container = container;
	}

	public void pushWindow(AbstractWindow window) {
		// Added last, so it draws above earlier windows and the activity's content.
		container.addView(window, new ViewGroup.LayoutParams(-1, -1));
	}

	public void removeWindow(AbstractWindow window) {
		container.removeView(window);
	}
}
