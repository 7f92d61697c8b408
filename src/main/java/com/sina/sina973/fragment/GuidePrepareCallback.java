package com.sina.sina973.fragment;

import overlay.base.OverlayDialog;

/**
 * The post-topic guide of CommunityFragment needs nothing prepared before it shows.
 */
class GuidePrepareCallback implements OverlayDialog.OnPrepareCallback {
    final CommunityFragment fragment;

    GuidePrepareCallback(CommunityFragment communityFragment) {
        this.fragment = communityFragment;
    }

    @Override
    public void onPrepare() {
    }
}
