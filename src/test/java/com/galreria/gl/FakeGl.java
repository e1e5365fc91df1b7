package com.galreria.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL10 stand-in for tests: hands out texture ids (0 when failUpload is set) and records the last
 * translation and rotation and the number of quads drawn.
 */
public class FakeGl implements InvocationHandler {
	public int texturesMade;
	public int draws;
	public float x;
	public float y;
	public float angle;
	public boolean failUpload;
	/**
	 * Every GL10 call lands in invoke.
	 */
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			((int[]) args[1])[(Integer) args[2]] = failUpload ? 0 : ++texturesMade;
			break;
		case "glTranslatef":
			x = (Float) args[0];
			y = (Float) args[1];
			break;
		case "glRotatef":
			angle = (Float) args[0];
			break;
		case "glDrawArrays":
			draws++;
			break;
		}
		// glGetError returns 0, GL_NO_ERROR, so uploads succeed unless failUpload is set.
		return method.getReturnType() == int.class ? 0 : null;
	}

	/** Draws frames, without moving the clock, until done or the decode takes too long. */
	public void drawUntil(BooleanSupplier done, Runnable frame) throws InterruptedException {
		// 500 tries of 10 ms cap the wait near 5 s; the real sleep lets the background decode
		// finish.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			frame.run();
			Thread.sleep(10);
		}
	}
}
