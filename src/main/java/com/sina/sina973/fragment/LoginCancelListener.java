package com.sina.sina973.fragment;

import android.content.DialogInterface;

/**
 * "Cancel" of the login prompt shown before deleting a reply: only closes the prompt.
 */
class LoginCancelListener implements DialogInterface.OnClickListener {
    final ForumDetailFragment fragment;

    LoginCancelListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
