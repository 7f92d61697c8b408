/*
 * When tapped, opens the complaint page of type "app" for the fragment's game if a user is logged
 * in and the game detail is loaded. Otherwise it starts login with a ComplainLoginCallback
 * carrying the same game and type.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.sharesdk.UserManager;

class LoginClickListener implements View.OnClickListener {
    final GameDetailFragment owner;

    LoginClickListener(final GameDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(owner.getActivity(), new ComplainLoginCallback(owner.getActivity(), owner.gameDetail, "app"));
        } else {
            if (null != owner.gameDetail) {
                ComplainFragment.startComplain(owner.getActivity(), "app", owner.gameDetail);
            }
        }
    }
}
