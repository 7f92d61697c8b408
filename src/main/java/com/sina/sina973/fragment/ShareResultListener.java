package com.sina.sina973.fragment;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * Share callback of the topic detail and the share poster: on success the user is told, and the
 * topic's share dialog closes.
 */
class ShareResultListener extends ShareCallback {
    final TopicDetailFragment topicFragment;
    final SharePosterFragment posterFragment;

    ShareResultListener(TopicDetailFragment fragment) {
        this.topicFragment = fragment;
        this.posterFragment = null;
    }

    ShareResultListener(SharePosterFragment fragment) {
        this.topicFragment = null;
        this.posterFragment = fragment;
    }

    @Override
    public void onShareSuccess(PlatformType platformType) {
        super.onShareSuccess(platformType);
        Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        if (topicFragment != null && topicFragment.shareDialog != null) {
            topicFragment.shareDialog.dismiss();
        }
    }
}
