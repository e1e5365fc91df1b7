package com.galreria.funny;

import android.graphics.Bitmap;

/**
 * A sprite sheet shared by the sprites that use it; the state is written on the loader thread and
 * read on the GL thread.
 */
public class TextureEntry {
	public static final int STATE_LOADING = 0;
	public static final int STATE_DECODED = 1;
	public static final int STATE_READY = 2;
	public static final int STATE_FAILED = 3;

	public volatile Bitmap bitmap;
	public volatile int state;
	/**
	 * Not volatile, unlike the fields above, so keep it to the GL thread.
	 */
	public int textureId;
}
