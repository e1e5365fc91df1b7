/*
 * Sets up the framework at start-up, shows the splash and renders the spider effect as the GL
 * surface's renderer. The effect field is replaced on the GL thread by onSurfaceChanged, read
 * there by onDrawFrame, and used on the main thread by preference callbacks and onDestroy. Each of
 * those accesses holds the activity's lock, and effectStarted keeps frames blank until the
 * splash-finished notification arrives.
 */
package com.galreria.funny.spider;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.galreria.framework.AbstractController;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.Notification;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.NotificationObserver;
import com.galreria.framework.WindowManager;
import com.galreria.framework.adapter.MessageDef;
import com.galreria.framework.adapter.NotificationDef;
import com.galreria.funny.FunnyEffect;
import com.galreria.funny.FunnySettings;
import com.galreria.funny.spiderfx.SpiderRenderer;
import com.galreria.funny.splash.SplashController;
import com.galreria.gl.RenderConfig;
import com.galreria.util.ResTools;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the splash over a GL surface and starts the spider effect once the splash is finished.
 */
public class MainActivity extends Activity implements GLSurfaceView.Renderer, NotificationObserver,
		SharedPreferences.OnSharedPreferenceChangeListener {

	GLSurfaceView surfaceView;
	FunnyEffect effect;
	/**
	 * Volatile because onNotification sets it while onDrawFrame reads it on the GL thread.
	 */
	volatile boolean effectStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResTools.init(this);
		FrameLayout content = new FrameLayout(this);
		surfaceView = new GLSurfaceView(this);
		surfaceView.setRenderer(this);
		content.addView(surfaceView);
		setContentView(content);
		MessageDispatcher dispatcher = new MessageDispatcher();
		// This must come before any controller is built, because AbstractController copies these
		// statics into its fields at construction; a controller made earlier would hold nulls.
		AbstractController.setup(this, new WindowManager(content), dispatcher);
		new SplashController();
		NotificationCenter.getInstance().register(NotificationDef.SPLASH_FINISHED, this);
		FunnySettings.getPreferences(this).registerOnSharedPreferenceChangeListener(this);
		// sendMessageSync runs the handler on this thread, so the splash is shown before onCreate
		// returns.
		dispatcher.sendMessageSync(Message.obtain(null, MessageDef.MSG_SHOW_SPLASH));
	}

	@Override
	protected void onResume() {
		super.onResume();
		surfaceView.onResume();
	}

	@Override
	protected void onPause() {
		surfaceView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		NotificationCenter.getInstance().unregister(NotificationDef.SPLASH_FINISHED, this);
		FunnySettings.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		// The lock keeps the GL thread from drawing or replacing the effect while it is released.
		synchronized (this) {
			if (effect != null) {
				effect.release();
				effect = null;
			}
		}
		super.onDestroy();
	}

	@Override
	public void onNotification(Notification notification) {
		effectStarted = true;
	}

	@Override
	public synchronized void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// Changes made before the first onSurfaceChanged have no effect to forward to.
		if (effect == null) {
			return;
		}
		if (FunnySettings.KEY_FRAME_MODE.equals(key)) {
			effect.onFrameModeChanged();
		} else if (FunnySettings.KEY_DENSITY.equals(key)) {
			effect.onDensityChanged();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Bitmaps are uploaded with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * A new surface gets a new effect, since the old one's textures and size no longer hold.
	 */
	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The projection gives one unit per pixel, with the origin at the centre and y up,
		// matching RenderConfig. For example, 1080x1920 spans x from -540 to 540 and y from -960
		// to 960.
		gl.glOrthof(-width / 2f, width / 2f, -height / 2f, height / 2f, -1f, 1f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		if (effect != null) {
			effect.release();
		}
		effect = new SpiderRenderer(this, new RenderConfig(width, height));
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Until the splash finishes, frames show only the clear colour.
		if (effectStarted && effect != null) {
			effect.draw(gl);
		}
	}
}
