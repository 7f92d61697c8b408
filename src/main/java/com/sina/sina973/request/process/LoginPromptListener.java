/*
 * On any button click, asks UserManager to log in from the stored activity, then dismisses the
 * dialog; the button pressed does not change this.
 */
package com.sina.sina973.request.process;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.sharesdk.UserManager;

final class LoginPromptListener implements DialogInterface.OnClickListener {
    final Activity activity;

    LoginPromptListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().doLogin(activity);
        dialog.dismiss();
    }
}
