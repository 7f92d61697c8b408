/*
 * Logging helpers: debug messages reach Logcat only while the static debug flag is true, and
 * warnings always do.
 */
package tv.miroro.playsdklib.util;

import android.util.Log;

public class LogUtils {

    public static boolean debug = false;

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
