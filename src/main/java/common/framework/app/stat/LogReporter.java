package common.framework.app.stat;

import android.content.Context;
import android.util.Log;
import java.util.Map;

/**
 * Reports the app's statistic events (page views, clicks, results) to the log.
 */
public class LogReporter {

    private static final String TAG = "LogReporter";

    /**
     * Reports an event: key, with label and params (both may be null).
     */
    public static void onEvent(Context context, String key, String label, Map<String, String> params) {
        log(key, label, params);
    }

    /**
     * Reports an event: key, with label and params (both may be null).
     */
    public static void report(Context context, String key, String label, Map<String, String> params) {
        log(key, label, params);
    }

    /**
     * Reports an event: key, with label and params (both may be null).
     */
    public static void reportEvent(Context context, String key, String label, Map<String, String> params) {
        log(key, label, params);
    }

    /**
     * Reports an event: key, with label and params (both may be null).
     */
    public static void logEvent(Context context, String key, String label, Map<String, String> params) {
        log(key, label, params);
    }

    /**
     * Reports a click: key, with label and params (both may be null).
     */
    public static void logClick(Context context, String key, String label, Map<String, String> params) {
        log(key, label, params);
    }

    /**
     * Reports a page view: key, with label and params (both may be null).
     */
    public static void reportPage(Context context, String key, String label, Map<String, String> params) {
        log(key, label, params);
    }

    /**
     * Reports a page view: key, with label and params (both may be null).
     */
    public static void logPageView(Context context, String key, String label, Map<String, String> params) {
        log(key, label, params);
    }

    private static void log(String key, String label, Map<String, String> params) {
        Log.d(TAG, key + (label == null ? "" : "[" + label + "]") + (params == null ? "" : " " + params));
    }
}
