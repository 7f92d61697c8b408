/*
 * Reads and writes single values in a named private SharedPreferences file. put chooses the typed
 * setter from the runtime type of the value, and the getters read with a typed call and a default.
 * The many names are aliases that pass through to put, getString or getBoolean.
 */
package com.sina.sina973.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in a named SharedPreferences file: (context, file, key, value).
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Stores a String, Boolean, Integer, Long or Float under key; other values as their text. */
    public static void put(Context context, String file, String key, Object value) {
        // A new editor and an apply are used for every value, so writing several keys means
        // several separate writes.
        SharedPreferences.Editor editor = prefs(context, file).edit();
        // The stored type follows the boxed type passed in. Reading a key with a getter of a
        // different type, such as saveInt and then getLong, throws ClassCastException in
        // SharedPreferences.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Double, String and any other object are stored as their toString text, so 1.5 as a
            // double is saved as "1.5". A null value makes putString remove the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background. A read right after
        // this call already sees the new value.
        editor.apply();
    }

    public static void putValue(Context context, String file, String key, Object value) {
        put(context, file, key, value);
    }

    public static void saveValue(Context context, String file, String key, Object value) {
        put(context, file, key, value);
    }

    public static void putString(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        put(context, file, key, value);
    }

    public static void putLong(Context context, String file, String key, long value) {
        put(context, file, key, value);
    }

    public static void saveInt(Context context, String file, String key, int value) {
        put(context, file, key, value);
    }

    public static String get(Context context, String file, String key, String defValue) {
        return getString(context, file, key, defValue);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static boolean readBoolean(Context context, String file, String key, boolean defValue) {
        return getBoolean(context, file, key, defValue);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }
}
