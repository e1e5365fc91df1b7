/*
 * Delayed job that dismisses the splash only if its fade is still marked as running.
 */
package com.galreria.funny.splash;

class HideTask implements Runnable {
	final SplashController controller;

	HideTask(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.fading) {
			controller.dismiss();
		}
	}
}
