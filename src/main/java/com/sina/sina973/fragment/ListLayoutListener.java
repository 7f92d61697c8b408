package com.sina.sina973.fragment;

import android.view.ViewTreeObserver;

/**
 * Keeps the recommendation list's visible band up to date: after each layout, visibleTop and
 * visibleBottom are the window y coordinates of the state container's top and bottom edges,
 * which the video play and pause checks compare cards against.
 */
class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecommendFragment fragment;

    ListLayoutListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.stateContainer == null) {
            return;
        }
        int[] location = new int[2];
        fragment.stateContainer.getLocationInWindow(location);
        fragment.visibleTop = location[1];
        fragment.visibleBottom = location[1] + fragment.stateContainer.getHeight();
    }
}
