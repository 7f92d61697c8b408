/*
 * Wraps SharedPreferences in static calls that keep no state: each call looks up the named file
 * again, then reads or writes one key. Writes go through apply, so they return before the value
 * reaches disk, while reads later in the same process already see it.
 */
package com.sina.engine.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences: each call names the preferences file, then the
 * key.
 */
public class PreferenceStore {

	/**
	 * MODE_PRIVATE limits the file to this app; a null context throws here.
	 */
	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
		return prefs(context, name).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String name, String key, boolean value) {
		prefs(context, name).edit().putBoolean(key, value).apply();
	}

	public static int getInt(Context context, String name, String key, int defValue) {
		return prefs(context, name).getInt(key, defValue);
	}

	public static void putInt(Context context, String name, String key, int value) {
		prefs(context, name).edit().putInt(key, value).apply();
	}

	/**
	 * readBoolean and saveValue only forward to getBoolean and putBoolean, so both pairs read and
	 * write the same stored values.
	 */
	public static boolean readBoolean(Context context, String name, String key, boolean defValue) {
		return getBoolean(context, name, key, defValue);
	}

	public static void saveValue(Context context, String name, String key, boolean value) {
		putBoolean(context, name, key, value);
	}
}
