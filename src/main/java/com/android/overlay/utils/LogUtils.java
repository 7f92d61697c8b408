/*
 * Passes messages to the Android log, turning a null message into the text "null" first.
 */
package com.android.overlay.utils;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogUtils {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
