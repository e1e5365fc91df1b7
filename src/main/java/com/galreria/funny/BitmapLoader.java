package com.galreria.funny;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;

public class BitmapLoader {

	private static final HashMap<String, Bitmap> CACHE = new HashMap<String, Bitmap>();

	/**
	 * Decodes an asset, or returns null when it is missing or not an image; with cache set a
	 * decoded bitmap is kept for the next call.
	 */
	public static Bitmap loadBitmap(Context context, String path, boolean cache) {
		// Checked whatever cache is, so a bitmap cached earlier is returned even when cache is
		// false.
		synchronized (CACHE) {
			Bitmap bitmap = CACHE.get(path);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// Lookup and put are separate locked steps, so two threads may decode the same path; the
		// later put wins.
		Bitmap bitmap;
		try (InputStream in = context.getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
		if (cache && bitmap != null) {
			synchronized (CACHE) {
				CACHE.put(path, bitmap);
			}
		}
		return bitmap;
	}
}
