package com.galreria.util;

import android.content.Context;

/**
 * Reads the app's resources; the start hands it the context.
 */
public class ResTools {

	private static Context sContext;

	public static void init(Context context) {
		// Keeps the application context, so no activity is held.
		sContext = context.getApplicationContext();
	}

	/**
	 * Every getter needs init to have run first.
	 */
	public static int getDimen(int id) {
		return sContext.getResources().getDimensionPixelSize(id);
	}

	public static int getColor(int id) {
		return sContext.getColor(id);
	}

	public static String getString(int id) {
		return sContext.getString(id);
	}
}
