package com.sina.sinaadsdk.utils;

import android.content.Context;

/**
 * Stand-in for the ad SDK's preference helper: a value under a key of a preference file.
 */
public class PreferencesUtils {

	public static void writeLong(Context context, String file, String key, long value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
	}
}
