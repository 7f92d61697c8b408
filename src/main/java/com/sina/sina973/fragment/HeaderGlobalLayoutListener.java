package com.sina.sina973.fragment;

import android.view.ViewTreeObserver;

/**
 * Once the header image has a width, it is kept as imageWidth and the header is marked ready;
 * a banner loaded before that is sized now. The listener then removes itself, so resizing the
 * image does not start it again.
 */
class HeaderGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TaskExperGameFragment fragment;

    HeaderGlobalLayoutListener(TaskExperGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int width = fragment.headerImgView.getWidth();
        if (width == 0) {
            return;
        }
        fragment.headerImgView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.imageWidth = width;
        fragment.adReady = true;
        if (fragment.adData != null) {
            fragment.resizeHeaderImage(fragment.headerImgView, fragment.adData, fragment.imageWidth, fragment.imageOffset);
        }
    }
}
