/*
 * Click handler on an album detail screen. A logged-out user is sent to login. A logged-in user
 * whose role is not 1 sends an uncollect request for the album, and a user with role 1 gets no
 * action.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.request.process.AlbumRequests;
import com.sina.sina973.sharesdk.UserManager;

class LoginAndSubmitClickListener implements View.OnClickListener {
    final AlbumDetailFragment fragment;

    LoginAndSubmitClickListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().isLogin()) {
            if (this.fragment.userRole != 1) {
                // The result is delivered to FavoriteResultListener, which is given this listener.
                AlbumRequests.uncollectAlbum(this.fragment.getActivity(), this.fragment.albumId, true, new FavoriteResultListener(this));
                return;
            }
            return;
        }
        UserManager.getInstance().doLogin(this.fragment.getActivity());
    }
}
