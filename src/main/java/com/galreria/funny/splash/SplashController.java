/*
 * Shows the splash when MSG_SHOW_SPLASH is handled synchronously, and queues MSG_HIDE_SPLASH to
 * hide it 1500 ms later. Hiding posts SPLASH_FINISHED, then fades the window out over 400 ms, or
 * removes it at once when arg1 is nonzero. The fading flag is shared with HideTask: it blocks a
 * second fade and is cleared by dismiss.
 */
package com.galreria.funny.splash;

import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.galreria.framework.AbstractController;
import com.galreria.framework.Notification;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.adapter.MessageDef;
import com.galreria.framework.adapter.NotificationDef;
import com.galreria.util.ThreadManager;

public class SplashController extends AbstractController implements SplashWindowListener {

	/**
	 * True from the start of the fade animation until dismiss; read by HideTask.
	 */
	boolean fading = false;

	private SplashWindow splashWindow;

	public SplashController() {
		super();
		registerMessage(MessageDef.MSG_HIDE_SPLASH);
		registerMessage(MessageDef.MSG_SHOW_SPLASH);
	}

	private void fadeOut(boolean forceQuit) {
		// A hide during a fade or after removal does nothing here, though handleMessage still
		// posts SPLASH_FINISHED each time.
		if (fading) {
			return;
		}
		if (splashWindow == null) {
			return;
		}
		if (forceQuit) {
			dismiss();
		} else {
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
			alpha.setDuration(400);
			// Keeps the window fully transparent after the animation until it is removed.
			alpha.setFillAfter(true);
			alpha.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					dismiss();
				}
			});
			if (splashWindow != null) {
				fading = true;
				splashWindow.startAnimation(alpha);
			}
			// Runs 100 ms after the 400 ms fade. Whichever of this task or onAnimationEnd runs
			// first dismisses the window; a later dismiss finds a null window and only resets the
			// flag.
			ThreadManager.postDelayed(ThreadManager.THREAD_UI, new HideTask(this), 500);
		}
	}

	final void dismiss() {
		fading = false;
		if (splashWindow != null) {
			windowManager.removeWindow(splashWindow);
		}
		splashWindow = null;
	}

	private void scheduleTimeout() {
		// Dropping any pending hide lets a repeated show restart the full 1500 ms wait.
		dispatcher.removeMessages(MessageDef.MSG_HIDE_SPLASH);
		Message msg = Message.obtain();
		msg.what = MessageDef.MSG_HIDE_SPLASH;
		dispatcher.sendMessageDelayed(msg, 1500);
	}

	private void showWindow() {
		scheduleTimeout();
		if (splashWindow == null) {
			splashWindow = new SplashWindow(context, this);
			windowManager.pushWindow(splashWindow);
		}
	}

	@Override
	public void handleMessage(Message message) {
		int what = message.what;
		if (what == MessageDef.MSG_HIDE_SPLASH) {
			Notification event = Notification.obtain(NotificationDef.SPLASH_FINISHED);
			NotificationCenter.getInstance().post(event);
			// The timeout message keeps arg1 at 0 and so fades; a sender setting arg1 nonzero gets
			// immediate removal.
			boolean forceQuit = message.arg1 != 0;
			fadeOut(forceQuit);
		}
	}

	@Override
	public Object handleMessageSync(Message message) {
		int what = message.what;
		if (MessageDef.MSG_SHOW_SPLASH == what) {
			showWindow();
		}
		return null;
	}

}
