package com.galreria.framework;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A full-size window view whose content goes into its base layer.
 */
public abstract class AbstractWindow extends FrameLayout {

	protected final WindowCallback callback;
	protected final WindowLayerMode layerMode;
	private final FrameLayout baseLayer;
	private boolean enableSwipeGesture = true;

	public AbstractWindow(Context context, WindowCallback callback, WindowLayerMode layerMode, boolean clickable) {
		super(context);
		this.callback = callback;
		this.layerMode = layerMode;
		// A clickable window takes the touches so they do not reach what lies beneath.
		setClickable(clickable);
		// The base layer fills the window and holds all content.
		baseLayer = new FrameLayout(context);
		// getBaseLayerLP runs inside this constructor, so an override runs before the subclass's
		// own fields are set.
		addView(baseLayer, getBaseLayerLP());
	}

	public void setEnableSwipeGesture(boolean enable) {
		enableSwipeGesture = enable;
	}

	public FrameLayout getBaseLayer() {
		return baseLayer;
	}

	public FrameLayout.LayoutParams getBaseLayerLP() {
		// -1 is MATCH_PARENT in both directions.
		return new FrameLayout.LayoutParams(-1, -1);
	}
}
