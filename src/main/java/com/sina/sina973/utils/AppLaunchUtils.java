/*
 * Tracks whether the app is in the foreground from lifecycle events the caller passes in:
 * startedCount counts activities started and not yet stopped, its step from 0 to 1 notifies
 * onApplicationEnterForeground and a stop that leaves it at 0 notifies
 * onApplicationEnterBackground. onActivityResumed records the front activity and
 * onActivityDestroyed clears it. All state is static and shared by the whole process.
 */
package com.sina.sina973.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Knows the activity in front and tells listeners when the app goes to the background (its
 * last started activity stops) or comes back (an activity starts while none was started).
 * The application's activity lifecycle callbacks feed it.
 */
public class AppLaunchUtils {

    /** Told when the whole app leaves or returns to the foreground. */
    public interface AppLifecycleListener {
        void onApplicationEnterForeground(Activity activity);

        void onApplicationEnterBackground(Activity activity);
    }

    /**
     * A copy-on-write list lets listeners be added or removed while a notification loop runs
     * without disturbing that loop.
     */
    private static final List<AppLifecycleListener> listeners = new CopyOnWriteArrayList<AppLifecycleListener>();
    /**
     * Held weakly so this static field does not keep a finished activity in memory;
     * getCurrentActivity may therefore give null.
     */
    private static WeakReference<Activity> currentActivity;
    private static Context context;
    private static int startedCount;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void addListener(AppLifecycleListener listener) {
        // Adding the same listener twice is ignored, so it is notified once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void registerListener(AppLifecycleListener listener) {
        addListener(listener);
    }

    public static void addLifecycleListener(AppLifecycleListener listener) {
        addListener(listener);
    }

    public static void removeListener(AppLifecycleListener listener) {
        listeners.remove(listener);
    }

    public static void unregisterListener(AppLifecycleListener listener) {
        removeListener(listener);
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    public static void onActivityStarted(Activity activity) {
        startedCount++;
        // Example: A starts (1, foreground notified), B starts (2), A stops (1), B stops (0,
        // background notified).
        if (startedCount == 1) {
            for (AppLifecycleListener listener : listeners) {
                listener.onApplicationEnterForeground(activity);
            }
        }
    }

    public static void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    public static void onActivityStopped(Activity activity) {
        // The count is kept at zero or above, so extra stop calls cannot make it negative.
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            for (AppLifecycleListener listener : listeners) {
                listener.onApplicationEnterBackground(activity);
            }
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
