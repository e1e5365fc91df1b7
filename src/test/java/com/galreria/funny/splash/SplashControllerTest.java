/*
 * Robolectric tests of SplashController's show and hide messages, run on a bare container through
 * the shared AbstractController setup. Setup shows the splash once. The tests then step the main
 * looper clock to check the 1500 ms timeout, the 500 ms removal when a fade never ends, and
 * immediate removal when arg1 is non-zero.
 */
package com.galreria.funny.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.galreria.framework.AbstractController;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.WindowManager;
import com.galreria.framework.adapter.MessageDef;
import com.galreria.util.ResTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashControllerTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final FrameLayout container = new FrameLayout(app);
	private final MessageDispatcher dispatcher = new MessageDispatcher();
	private SplashController controller;

	@Before
	public void setUp() {
		ResTools.init(app);
		// This must come before constructing the controller, which copies these statics into its
		// fields.
		AbstractController.setup(app, new WindowManager(container), dispatcher);
		controller = new SplashController();
		dispatcher.sendMessageSync(Message.obtain(null, MessageDef.MSG_SHOW_SPLASH));
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void showingAgainRestartsTheTimeout() {
		idle(1000);
		// Showing again at 1000 ms restarts the timeout, so the window stays until 2500 ms, not
		// 1500 ms.
		dispatcher.sendMessageSync(Message.obtain(null, MessageDef.MSG_SHOW_SPLASH));
		idle(1499);
		assertEquals(1, container.getChildCount());
		idle(1);
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void hideTaskEndsAFadeWhoseEndNeverArrives() {
		SplashWindow window = (SplashWindow) container.getChildAt(0);
		controller.handleMessage(Message.obtain(null, MessageDef.MSG_HIDE_SPLASH));
		// Cleared before its first frame, the fade never reports its end.
		window.clearAnimation();
		// The hide task removes the window 500 ms after the hide message.
		idle(499);
		assertEquals(1, container.getChildCount());
		idle(1);
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void nonZeroArg1RemovesAtOnce() {
		// The message is posted through the dispatcher rather than handled directly, so idle(0) is
		// needed to deliver it.
		dispatcher.sendMessage(Message.obtain(null, MessageDef.MSG_HIDE_SPLASH, 1, 0));
		idle(0);
		assertEquals(0, container.getChildCount());
	}
}
