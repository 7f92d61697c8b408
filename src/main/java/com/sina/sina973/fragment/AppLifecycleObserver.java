package com.sina.sina973.fragment;

import android.app.Activity;

import com.sina.sina973.utils.AppLaunchUtils;

/**
 * When the app goes to the background, the recommend list's playing video is paused; coming back
 * leaves it paused.
 */
class AppLifecycleObserver implements AppLaunchUtils.AppLifecycleListener {
    final RecommendFragment fragment;

    AppLifecycleObserver(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplicationEnterForeground(Activity activity) {
    }

    @Override
    public void onApplicationEnterBackground(Activity activity) {
        if (fragment.videoPlayer != null && fragment.videoPlayer.isPlaying()) {
            fragment.videoPlayer.pause();
        }
    }
}
