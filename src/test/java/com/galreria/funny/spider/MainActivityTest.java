/*
 * Robolectric tests that drive MainActivity end to end: the splash timeout, sprites crossing the
 * screen, settings reaching the running effect, and release on destroy. GL calls go to FakeGl,
 * which counts draws and textures and records the last translation. The main looper clock only
 * moves through idle, while sheet decoding runs on its own thread and is waited for with
 * drawUntil.
 */
package com.galreria.funny.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.funny.FunnyEffect;
import com.galreria.funny.FunnySettings;
import com.galreria.funny.splash.SplashWindow;
import com.galreria.gl.FakeGl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final FakeGl fake = new FakeGl();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// This is written after onCreate but before any surface exists, so the effect made in
		// startEffect uses mode 2, a fixed green sheet rather than a random one.
		FunnySettings.getPreferences(activity).edit().putInt(FunnySettings.KEY_FRAME_MODE, 2).commit();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	private void startEffect() throws InterruptedException {
		activity.onSurfaceCreated(fake.gl, null);
		// 1080x1920 gives GL half-extents of 540 and 960, the bounds that the position checks use.
		activity.onSurfaceChanged(fake.gl, 1080, 1920);
		// 1500 ms covers the splash timeout, so effectStarted is true before any drawing.
		idle(1500);
		fake.drawUntil(() -> fake.draws > 0, () -> activity.onDrawFrame(fake.gl));
		assertEquals(1, fake.draws);
	}

	@Test
	public void launchShowsSplashThenFinishesAndFadesIt() {
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Child 0 is the GL surface; the splash window was pushed on top at index 1.
		SplashWindow splash = (SplashWindow) content.getChildAt(1);
		ViewGroup group = (ViewGroup) ((ViewGroup) splash.getBaseLayer().getChildAt(0)).getChildAt(0);
		assertTrue(group.getChildAt(0) instanceof ImageView);
		assertEquals("Funny Spider", ((TextView) group.getChildAt(1)).getText().toString());
		// At 1400 ms the timeout has not fired; by 1500 ms it has, and the finish notification has
		// arrived.
		idle(1400);
		assertFalse(activity.effectStarted);
		idle(100);
		assertTrue(activity.effectStarted);
		// The 400 ms fade runs to its end within that idle and removes the window.
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void spidersCrossTheScreen() throws InterruptedException {
		startEffect();
		// Each sprite starts beyond an edge and is on screen half way along.
		assertTrue(Math.abs(fake.x) > 540 || Math.abs(fake.y) > 960);
		idle(2000);
		activity.onDrawFrame(fake.gl);
		assertTrue(Math.abs(fake.x) < 540 && Math.abs(fake.y) < 960);
		idle(2100);
		activity.onDrawFrame(fake.gl);
		// Counting restarts here, so the next frame's draws show how many sprites remain.
		fake.draws = 0;
		activity.onDrawFrame(fake.gl);
		// The first sprite is dropped; the one spawned at 4000 ms is drawn.
		assertEquals(1, fake.draws);
		// Both sprites use the one green sheet, so only one texture was ever made.
		assertEquals(1, fake.texturesMade);
	}

	@Test
	public void settingChangesReachTheRunningEffect() throws InterruptedException {
		startEffect();
		// Each committed key fires onSharedPreferenceChanged, which forwards the change to the
		// running effect.
		FunnySettings.getPreferences(activity).edit().putInt(FunnySettings.KEY_DENSITY, 4)
				.putInt(FunnySettings.KEY_FRAME_MODE, 3).commit();
		idle(1000);
		fake.drawUntil(() -> fake.texturesMade > 1, () -> activity.onDrawFrame(fake.gl));
		// A purple sprite spawned after 1000 ms, so it needed a second sheet.
		assertEquals(2, fake.texturesMade);
	}

	@Test
	public void destroyReleasesTheEffect() throws InterruptedException {
		startEffect();
		FunnyEffect effect = activity.effect;
		controller.pause().stop().destroy();
		assertNull(activity.effect);
		fake.draws = 0;
		// A released effect draws nothing even when called directly.
		effect.draw(fake.gl);
		assertEquals(0, fake.draws);
	}
}
