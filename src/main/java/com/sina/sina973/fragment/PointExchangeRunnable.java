/*
 * When run, reads the point exchange detail URL from the current configuration and opens
 * CommonWebActivity with it under the "url" extra. A null or empty URL leaves the screen as it is.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.usercredit.ConfigurationManager;

class PointExchangeRunnable implements Runnable {
    final MainFragment fragment;
    final Activity activity;

    PointExchangeRunnable(MainFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = ConfigurationManager.getInstance().getCurrentConfig().getMPointExchangeDetailUrl();
        if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
