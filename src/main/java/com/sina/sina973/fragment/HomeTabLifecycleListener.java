package com.sina.sina973.fragment;

import android.app.Activity;

import com.sina.sina973.utils.AppLaunchUtils;

/**
 * Registered by HomeTabFragment while it lives; the home tabs keep their state when the app goes
 * to the background or comes back, so neither event changes anything.
 */
class HomeTabLifecycleListener implements AppLaunchUtils.AppLifecycleListener {
    final HomeTabFragment fragment;

    HomeTabLifecycleListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplicationEnterForeground(Activity activity) {
    }

    @Override
    public void onApplicationEnterBackground(Activity activity) {
    }
}
