package com.sina.sina973.fragment;

import android.view.ViewTreeObserver;

/**
 * Keeps the feed's visible band up to date: after each layout, topOffset and bottomOffset are
 * the window y coordinates of the content frame's top and bottom edges, which the autoplay start
 * and stop checks compare rows against.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MvpRecommendListFragment fragment;

    GlobalLayoutListener(MvpRecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.contentFrame == null) {
            return;
        }
        int[] location = new int[2];
        fragment.contentFrame.getLocationInWindow(location);
        fragment.topOffset = location[1];
        fragment.bottomOffset = location[1] + fragment.contentFrame.getHeight();
    }
}
