/*
 * Click listener that starts the UserManager login flow for the activity given at construction and
 * then dismisses the dialog, whichever button was clicked.
 */
package com.sina.sina973.request.process;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.sharesdk.UserManager;

final class LoginDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    LoginDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().doLogin(activity);

        dialog.dismiss();
    }

}
