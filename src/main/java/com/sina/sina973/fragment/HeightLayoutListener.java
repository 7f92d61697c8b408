package com.sina.sina973.fragment;

import android.view.ViewTreeObserver;

/**
 * After the header's first layout, stores its height as the fragment's top offset and unregisters
 * itself, so later layout passes do not change the offset.
 */
class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BoardDetailFragment owner;

    HeightLayoutListener(BoardDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        this.owner.topOffset = this.owner.headerView.getHeight();
        this.owner.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
