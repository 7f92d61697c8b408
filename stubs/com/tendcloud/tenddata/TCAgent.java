// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata): nothing is collected or sent;
// it hands out a device id that stays the same for this installation.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TCAgent {

    private static final String PREFERENCES_NAME = "tcagent";
    private static final String KEY_DEVICE_ID = "device_id";
    private static boolean reportUncaughtExceptions;

    public static void init(Context context) {
    }

    public static void init(Context context, String appId, String channelId) {
    }

    /** An id made once for this installation and kept in its preferences. */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = pref.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            pref.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        reportUncaughtExceptions = enabled;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
