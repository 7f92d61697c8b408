/*
 * Handles the favorite tap on the album detail page. It reports an analytics event, then sends a
 * collect request for the fragment's albumId, with the result going to AlbumDeleteCallback.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.request.process.AlbumRequests;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Logs the click, then collects the album only for a logged-in user whose role is not 1.
 */
class LoginClickListener2 implements View.OnClickListener {
    final AlbumDetailFragment owner;

    LoginClickListener2(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        LogReporter.report(RunningEnvironment.getInstance().getApplicationContext(),
                AnalyticsEventKeys.albumDetailSubviewClickKey, AnalyticsEventKeys.favoriteKey, null);
        // A user who is not logged in is sent to login, and this tap collects nothing.
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(this.owner.getActivity());
            return;
        }
        // Role 1 returns silently, with no request and no message.
        if (this.owner.userRole == 1)
            return;
        AlbumRequests.collectAlbum(this.owner.getActivity(), this.owner.albumId, true, new AlbumDeleteCallback(this));
    }
}
