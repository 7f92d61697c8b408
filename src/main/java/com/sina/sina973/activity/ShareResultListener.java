/*
 * Share callback for the exchange activity that records which platform was shared to, notifies the
 * activity, shows a success toast and closes its share dialog.
 */
package com.sina.sina973.activity;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * Title: ShareResultListener
 */

class ShareResultListener extends ShareCallback {
    final ExchangeLogicActivity activity;

    ShareResultListener(ExchangeLogicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PlatformType platformType) {
        super.onSuccess(platformType);
        // Mapping is by enum ordinal, so reordering PlatformType changes the stored name; ordinals
        // not listed, such as 1, leave sharePlatform as it was.
        switch (platformType.ordinal()) {
            case 0:
                activity.sharePlatform = "platform_weibo";
                break;

            case 2:
                activity.sharePlatform = "platform_weixin";
                break;

            case 3:
                activity.sharePlatform = "platform_weixinTimeline";
                break;

            case 4:
                activity.sharePlatform = "platform_qq";
                break;
            default:
                break;

        }
        // onShareSucceeded runs after sharePlatform is set, so it can read the platform just
        // stored.
        activity.onShareSucceeded();
        Toast.makeText(
                RunningEnvironment.getInstance().getApplicationContext(),
                "分享成功", Toast.LENGTH_SHORT).show();
        // The share dialog is dismissed last, after the activity callback and toast.
        activity.shareDialog.dismiss();
    }
}
