package com.sina.sina973.fragment;

import overlay.base.OverlayDialog;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.utils.PreferenceUtils;

/**
 * Marks the post-topic guide as seen in the "guide" preferences as soon as the dialog is shown,
 * not when it is closed; a dialog that could not be shown is tried again next time.
 */
class PostTopicGuideCallback implements OverlayDialog.OnShownCallback {

    final CommunityFragment owner;

    PostTopicGuideCallback(CommunityFragment communityFragment) {
        this.owner = communityFragment;
    }

    @Override
    public void onShown() {
        if (owner.guideHelper != null && owner.guideHelper.isShowing()) {
            PreferenceUtils.put(RunningEnvironment.getInstance().getApplication(), "guide", "guide_post_topic", true);
        }
    }
}
