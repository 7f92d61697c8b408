/*
 * Only onSuccess acts. It reads the Weibo token and uid from UserManager, parses the uid to a
 * number, writes the fragment fields and preferences, and only then requests followers. A missing
 * or bad value stops the chain before anything is stored.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareListener;

/**
 * Hears how the Weibo sign-in ended. On success the Weibo token and uid are stored where the
 * page reads them and the first page of followers is requested.
 */
class WeiboAuthorizeListener implements ShareListener {
    final WeiboFriendsInviteFragment fragment;

    WeiboAuthorizeListener(WeiboFriendsInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SharePlatform platform, int action) {
        // A detached fragment has no activity for the preference writes, so the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        String token = UserManager.getInstance().getPlatformAccessToken(PlatformType.SinaWeibo);
        String uid = UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo);
        if (token == null || uid == null) {
            return;
        }
        try {
            // A uid that is not a number, for example "abc", stops here, so weiboToken and both
            // preferences stay as they were.
            fragment.weiboUid = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return;
        }
        fragment.weiboToken = token;
        PreferenceUtils.putString(fragment.getActivity(), "weibotoken", "weibotoken", token);
        PreferenceUtils.putLong(fragment.getActivity(), "weibouid", "weibouid", fragment.weiboUid);
        // The request reads the fields that were just set, so it uses the same values that went
        // into preferences.
        fragment.requestFriends(fragment.weiboToken, fragment.weiboUid, 0);
    }

    /**
     * Failure, cancel, state change and error leave the page and stored values unchanged.
     */
    @Override
    public void onFailure(SharePlatform platform, int action) {
    }

    @Override
    public void onCancel(SharePlatform platform, int action) {
    }

    @Override
    public void onStateChanged(SharePlatform platform, int action) {
    }

    @Override
    public void onError(PlatformType type, String message) {
    }
}
