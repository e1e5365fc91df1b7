package com.galreria.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class TextureUtils {

	/**
	 * Uploads the bitmap into a new texture and returns its id, or 0 when GL refuses it.
	 */
	public static int loadTexture(GL10 gl, Bitmap bitmap) {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		// 0 is never a texture name, so it is also this method's failure value.
		if (ids[0] <= 0) {
			return 0;
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// On an upload error the texture is deleted so no id is left behind.
		if (gl.glGetError() != GL10.GL_NO_ERROR) {
			gl.glDeleteTextures(1, ids, 0);
			return 0;
		}
		return ids[0];
	}
}
