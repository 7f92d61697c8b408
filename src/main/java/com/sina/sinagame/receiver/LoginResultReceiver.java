package com.sina.sinagame.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the blank screen that starts a login: the login result closes that screen.
 */
public class LoginResultReceiver extends BroadcastReceiver {
    private final Activity activity;

    public LoginResultReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
