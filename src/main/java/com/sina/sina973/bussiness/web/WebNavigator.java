package com.sina.sina973.bussiness.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens a web page inside the app.
 */
public class WebNavigator {

    private WebNavigator() {
    }

    /**
     * Does nothing without an activity or an url.
     */
    public static void openWebPage(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
