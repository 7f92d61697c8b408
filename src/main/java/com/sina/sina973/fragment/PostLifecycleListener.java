package com.sina.sina973.fragment;

import android.app.Activity;

import com.sina.sina973.utils.AppLaunchUtils;

/**
 * Saves the post being written as a draft when the app goes to the background.
 */
class PostLifecycleListener implements AppLaunchUtils.AppLifecycleListener {
    final PostEditFragment fragment;

    PostLifecycleListener(PostEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplicationEnterForeground(Activity activity) {
    }

    @Override
    public void onApplicationEnterBackground(Activity activity) {
        if (fragment.getActivity() != null) {
            fragment.saveDraft();
        }
    }
}
