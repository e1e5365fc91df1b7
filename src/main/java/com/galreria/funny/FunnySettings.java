package com.galreria.funny;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored effect settings: frame mode 1 picks a sheet at random, 2 green, 3 purple, 4 normal;
 * density scales how often sprites spawn.
 */
public class FunnySettings {

	public static final String KEY_FRAME_MODE = "frame_mode";
	public static final String KEY_DENSITY = "density";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("funny_settings", Context.MODE_PRIVATE);
	}

	public static int getFrameMode(Context context) {
		// With nothing stored, mode 1 picks a random sheet.
		return getPreferences(context).getInt(KEY_FRAME_MODE, 1);
	}

	public static int getDensity(Context context) {
		// A stored 0 or negative value reads as 1.
		return Math.max(1, getPreferences(context).getInt(KEY_DENSITY, 1));
	}
}
