/*
 * Static log helpers: debug messages are written only after setDebug(true), while warnings are
 * always written.
 */
package tv.miroro.playsdk.utils;

import android.util.Log;

public class LogUtils2 {

    /**
     * Off by default, and shared by every caller in the process.
     */
    private static boolean debug = false;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
