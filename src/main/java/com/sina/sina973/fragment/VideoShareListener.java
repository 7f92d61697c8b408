package com.sina.sina973.fragment;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.bussiness.video.VideoShareRecorder;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * Share callback for video items that records a successful share, updates the count and shows a
 * toast.
 */
class VideoShareListener extends ShareCallback {
    final VideoStreamFragment fragment;

    VideoShareListener(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareSuccess(PlatformType platformType) {
        super.onShareSuccess(platformType);
        // the platform's ordinal selects the share channel label
        switch (platformType.ordinal()) {
            case 0:
                fragment.label = "weibo";
                break;
            case 2:
                fragment.label = "weixin";
                break;
            case 3:
                fragment.label = "weixinTimeline";
                break;
            case 4:
                this.fragment.label = "qq";
        }

        // Ordinal 1 and any ordinal above 4 have no case, so the label keeps whatever value it
        // held before.
        VideoShareRecorder.recordShare(fragment.currentItem, this.fragment.label);
        if (fragment.adapter != null) {
            // The share count is raised by one only when an adapter exists, and the updated item
            // is pushed to it.
            fragment.currentItem.setShare_count(fragment.currentItem.getShare_count() + 1);
            this.fragment.adapter.updateItem(this.fragment.currentItem);
        }

        Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        // The share dialog is dismissed after the toast is shown.
        fragment.shareDialog.dismiss();
    }
}
