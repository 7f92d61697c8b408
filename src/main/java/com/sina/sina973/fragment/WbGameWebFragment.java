package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;

import com.sina.sina973.activity.WbGameWebActivity;

/**
 * Web page of the earn-money game entry of the task list: the page named by the "url" extra of
 * WbGameWebActivity.
 */
public class WbGameWebFragment extends BaseWebFragment {

    /**
     * Opens the game page at url in its own screen.
     */
    public static void openWebGame(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WbGameWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
