package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.UserRedeemCode;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * Result of sharing a redeem code: a successful share reveals the code on the server, with the
 * platform it went to, and closes the share panel.
 */
class SharePlatformCallback extends ShareCallback {
    final MyRedeemCodeListFragment fragment;

    SharePlatformCallback(MyRedeemCodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareSuccess(PlatformType type) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.requestViewCode((UserRedeemCode) fragment.mShareContentLayout.getTag(),
                type == null ? null : type.name());
        fragment.hideShareLayout();
    }
}
