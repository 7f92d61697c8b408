package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.sharesdk.UserManager;

/**
 * "OK" of the login prompt shown before deleting a reply: starts login and closes the prompt.
 */
class LoginConfirmListener implements DialogInterface.OnClickListener {
    final ForumDetailFragment fragment;

    LoginConfirmListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().doLogin(fragment.getActivity());
        dialog.dismiss();
    }
}
