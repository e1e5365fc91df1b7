package com.galreria.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Direct buffers for drawing a textured quad as a triangle fan.
 */
public class QuadBuffers {

	private final FloatBuffer vertices = newBuffer();
	private final FloatBuffer texCoords = newBuffer();
	private float width = -1;
	private float height = -1;

	private static FloatBuffer newBuffer() {
		// Eight floats of 4 bytes, 32 bytes; direct and in native order because GL reads it.
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * A width by height quad centred on the origin, corners top-left, bottom-left, bottom-right,
	 * top-right.
	 */
	public FloatBuffer getVertexBuffer(float width, float height) {
		// Rebuilt only on a size change; the starting -1 forces the first build.
		if (width != this.width || height != this.height) {
			this.width = width;
			this.height = height;
			float x = width / 2;
			float y = height / 2;
			vertices.clear();
			vertices.put(new float[] { -x, y, -x, -y, x, -y, x, y });
			// Rewound so GL reads from the first corner.
			vertices.position(0);
		}
		return vertices;
	}

	public FloatBuffer getTexCoordBuffer() {
		return texCoords;
	}
}
