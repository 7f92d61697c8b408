package com.sina.sina973.fragment;

import android.view.ViewTreeObserver;

/**
 * Keeps the forum detail header's height in offsetTop, which the empty footer subtracts from the
 * screen height.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ForumDetailFragment fragment;

    HeaderLayoutListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.offsetTop = fragment.headerView.getHeight();
    }
}
