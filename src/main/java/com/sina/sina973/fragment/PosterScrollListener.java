package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.custom.view.ScrollViewCustom;

/**
 * Scrolling the poster: the close button shows only while the poster is at its top and the share
 * panel is closed, so it never covers the scrolled content.
 */
class PosterScrollListener implements ScrollViewCustom.OnScrollListener {
    final SharePosterFragment fragment;

    PosterScrollListener(SharePosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int scrollY) {
        if (fragment.closeButton == null) {
            return;
        }
        if (scrollY <= 0 && !fragment.panelOpen) {
            fragment.closeButton.setVisibility(View.VISIBLE);
        } else {
            fragment.closeButton.setVisibility(View.GONE);
        }
    }
}
