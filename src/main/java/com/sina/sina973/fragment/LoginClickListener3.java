/*
 * Click handler on comment detail that sends a guest to login and opens the input dialog for the
 * owner's evaluateItem for a logged-in user.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.sharesdk.UserManager;

class LoginClickListener3 implements View.OnClickListener {
    final CommentDetailFragment owner;

    LoginClickListener3(CommentDetailFragment commentDetailFragment) {
        this.owner = commentDetailFragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(this.owner.getActivity());
        } else {
            this.owner.showInputDialog(this.owner.evaluateItem, true);
        }
    }
}
