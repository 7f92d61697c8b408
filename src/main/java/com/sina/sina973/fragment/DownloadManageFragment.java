package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;

import com.sina.sina973.activity.GameUpdateListActivity;

/**
 * Entry of the "my page" download management: opens the game update list and the download queue
 * (TabFragment).
 */
public class DownloadManageFragment {

    public static void open(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, GameUpdateListActivity.class));
    }
}
