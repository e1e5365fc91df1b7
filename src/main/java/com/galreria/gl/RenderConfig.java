package com.galreria.gl;

/**
 * The surface size in pixels and the mapping of a pixel point, origin top-left and y down, into GL
 * space, whose origin is the surface centre with y up and one unit a pixel.
 */
public class RenderConfig {

	private final int width;
	private final int height;

	public RenderConfig(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float toGlX(float x) {
		// With width 1080, x 0 maps to -540 and x 1080 to 540.
		return x - width / 2f;
	}

	public float toGlY(float y) {
		// With height 1920, y 0 maps to 960, the top.
		return height / 2f - y;
	}

	public float getGlZ() {
		return 0f;
	}
}
