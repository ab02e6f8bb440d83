package com.app.util;

import android.util.Log;

/**
 * Debug output of the whole app under one tag.
 */
public class log {
	/**
	 * Filtering the log on this one tag shows the output of the whole app.
	 */
	private static final String TAG = "WifiCamera";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
