package com.sina.sina973.request.process;

import android.os.Handler;
import android.os.Looper;

/**
 * Remembers whether the red-packet reminder of this start has been dealt with, which lets the
 * home tabs show their own prompts, and runs those prompts delayed on the main thread. The
 * setters are the same flag under the names the callers use.
 */
public class ClearCacheManager {

    private static volatile boolean cleared = false;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void setCleared(boolean value) {
        cleared = value;
    }

    public static void markChecked(boolean value) {
        setCleared(value);
    }

    public static void clear(boolean value) {
        setCleared(value);
    }

    public static void clearCache(boolean value) {
        setCleared(value);
    }

    public static boolean isCleared() {
        return cleared;
    }

    public static boolean isEnabled() {
        return cleared;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Drops every prompt still waiting to run.
     */
    public static void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
