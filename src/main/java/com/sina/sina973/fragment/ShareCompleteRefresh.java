/*
 * Platform auth callback for profile editing that reloads the user info after a successful
 * authorization, but only while the activity is alive.
 */
package com.sina.sina973.fragment;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.PlatformCallback;

class ShareCompleteRefresh extends PlatformCallback {
    final ProfileEditFragment fragment;

    ShareCompleteRefresh(ProfileEditFragment outer) {
        fragment = outer;
    }

    @Override
    public void onAuthSuccess(PlatformType platType) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.refreshUserInfo();
        }
    }
}
