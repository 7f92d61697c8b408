package com.sina.sina973.fragment;

import android.view.ViewTreeObserver;

/**
 * Keeps the forum detail input bar's height in offsetBottom, which the empty footer subtracts from
 * the screen height.
 */
class InputBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ForumDetailFragment fragment;

    InputBarLayoutListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.offsetBottom = fragment.inputBar.getHeight();
    }
}
