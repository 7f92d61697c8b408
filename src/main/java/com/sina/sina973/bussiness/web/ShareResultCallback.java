/*
 * On a successful share, maps the platform to the name passed on, shows a "分享成功" toast and reports
 * the name through notifyShareResult.
 */
package com.sina.sina973.bussiness.web;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

class ShareResultCallback extends ShareCallback {
    final LaxinWebFragment outer;

    ShareResultCallback(LaxinWebFragment owner) {
        outer = owner;
    }

    @Override
    public void onShareSuccess(PlatformType platformType) {
        super.onShareSuccess(platformType);
        // Matches on enum ordinals, so reordering PlatformType changes the names. Ordinal 1 and
        // any unlisted ordinal leave sharePlatform as it was, which may be null or left from an
        // earlier share.
        switch (platformType.ordinal()) {
            case 0:
                outer.sharePlatform = "weibo";
                break;
            case 2:
                outer.sharePlatform = "weixin";
                break;
            case 3:
                outer.sharePlatform = "weixinTimeline";
                break;
            case 4:
                outer.sharePlatform = "qq";
                break;
        }
        Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        outer.notifyShareResult(outer.sharePlatform);
    }
}
