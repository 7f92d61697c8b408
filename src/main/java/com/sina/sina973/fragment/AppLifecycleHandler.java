package com.sina.sina973.fragment;

import android.app.Activity;

import com.sina.sina973.utils.AppLaunchUtils;

/**
 * The recommend list stops its video when the app goes to the background.
 */
class AppLifecycleHandler implements AppLaunchUtils.AppLifecycleListener {
    final MvpRecommendListFragment fragment;

    AppLifecycleHandler(MvpRecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplicationEnterForeground(Activity activity) {
    }

    @Override
    public void onApplicationEnterBackground(Activity activity) {
        if (fragment.player != null) {
            fragment.stopPlay();
        }
    }
}
