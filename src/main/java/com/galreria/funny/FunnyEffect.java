package com.galreria.funny;

import android.content.Context;

import com.galreria.gl.QuadBuffers;
import com.galreria.gl.RenderConfig;

import javax.microedition.khronos.opengles.GL10;

/**
 * An effect drawn on the GL thread over a surface described by its RenderConfig.
 */
public abstract class FunnyEffect {

	public final Context context;
	public final RenderConfig screen;
	public final QuadBuffers buffers = new QuadBuffers();
	/**
	 * Eight floats, u and v for each corner in QuadBuffers' order.
	 */
	public final float[] texCoords = new float[8];

	public FunnyEffect(Context context, RenderConfig config) {
		this.context = context;
		this.screen = config;
	}

	/**
	 * MainActivity calls this under its lock when a new surface arrives or on destroy.
	 */
	public void release() {
	}

	public void onDensityChanged() {
	}

	public void onFrameModeChanged() {
	}

	public abstract void draw(GL10 gl);
}
