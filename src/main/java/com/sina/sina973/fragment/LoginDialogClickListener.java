/*
 * Dialog button that starts the login flow from the forum detail fragment's activity and then
 * dismisses the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.sharesdk.UserManager;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final ForumDetailFragment fragment;

    LoginDialogClickListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().doLogin(fragment.getActivity());
        dialog.dismiss();
    }
}
