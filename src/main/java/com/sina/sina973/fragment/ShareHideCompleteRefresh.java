/*
 * Platform auth callback that, on success, hides the share tip and refreshes the login state while
 * the activity is alive.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.PlatformCallback;

class ShareHideCompleteRefresh extends PlatformCallback {
    final DialogHost fragment;

    ShareHideCompleteRefresh(DialogHost outer) {
        fragment = outer;
    }

    @Override
    public void onAuthSuccess(PlatformType platType) {
        // The tip is hidden even when the activity is finishing.
        fragment.shareTipView.setVisibility(View.GONE);

        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.refreshLoginState();
        }
    }
}
