package com.brivitor.playsdk;

import android.util.Log;

/**
 * The play SDK's log: a tag (a class or a name) and a message, written to the Android log
 * while debugging is on; errors always.
 */
public class DebugLog {

    private static final String TAG = "PlaySDK";
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    private static String text(Object tag, Object msg) {
        String name = tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
        return name + ": " + msg;
    }

    public static void log(Object tag, Object msg) {
        if (debugEnabled) {
            Log.d(TAG, text(tag, msg));
        }
    }

    public static void info(Object tag, Object msg) {
        if (debugEnabled) {
            Log.i(TAG, text(tag, msg));
        }
    }

    public static void warn(Object tag, Object msg) {
        if (debugEnabled) {
            Log.w(TAG, text(tag, msg));
        }
    }

    public static void logWarning(Object tag, Object msg) {
        warn(tag, msg);
    }

    public static void error(Object tag, Object msg) {
        Log.e(TAG, text(tag, msg));
    }
}
