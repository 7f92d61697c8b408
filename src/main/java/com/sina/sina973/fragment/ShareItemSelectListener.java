package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.share.ShareView;

/**
 * While the poster's share panel is open, taps are taken from the share items, so they reach the
 * panel instead of starting a share.
 */
class ShareItemSelectListener implements ShareView.ShareInterceptor {
    final SharePosterFragment fragment;

    ShareItemSelectListener(SharePosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldIntercept() {
        return fragment.panelOpen;
    }
}
