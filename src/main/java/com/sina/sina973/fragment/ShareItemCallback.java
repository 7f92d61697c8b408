package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.share.ShareDispatcher;
import com.sina.sinagame.share.entity.ShareSelectModel;

/**
 * Share action of the poster: before the chosen target is shared, the poster is captured to its
 * image file and the share text and image are put on the chosen item.
 */
class ShareItemCallback extends ShareDispatcher {
    final SharePosterFragment fragment;
    final ShareSelectModel model;
    final String shareHint;

    ShareItemCallback(SharePosterFragment fragment, ShareSelectModel model, String shareHint) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.model = model;
        this.shareHint = shareHint;
    }

    @Override
    public void onShareSelected(ShareSelectModel selected) {
        // The save target shows its own toast, so the capture here is silent.
        fragment.saveScreenshot(0);
        model.setContent(shareHint);
        if (fragment.screenshot != null) {
            model.setImage(fragment.screenshot);
        }
        selected.cloneAttribute(model);
        super.onShareSelected(selected);
    }
}
