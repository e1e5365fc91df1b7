/*
 * Background job that decodes a sprite's sheet and records the outcome on the shared entry as
 * DECODED or FAILED. The GL upload is left to the sprite's next draw.
 */
package com.galreria.funny.spiderfx;

import android.graphics.Bitmap;

import com.galreria.funny.BitmapLoader;
import com.galreria.funny.TextureEntry;

class TextureLoader implements Runnable {
	final TextureEntry texture;
	final SpiderSprite sprite;

	TextureLoader(SpiderSprite sprite, TextureEntry texture) {
		this.sprite = sprite;
		this.texture = texture;
	}

	@Override
	public void run() {
		boolean cache = true;
		Bitmap bitmap = BitmapLoader.loadBitmap(sprite.owner.context, sprite.path, cache);
		if (bitmap != null) {
			texture.bitmap = bitmap;
			texture.state = TextureEntry.STATE_DECODED;
		} else {
			texture.state = TextureEntry.STATE_FAILED;
		}
	}

}
