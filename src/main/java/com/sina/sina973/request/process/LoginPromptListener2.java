/*
 * Click listener that begins login via UserManager using the activity given at construction, then
 * closes the dialog, for whichever button was pressed.
 */
package com.sina.sina973.request.process;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.sharesdk.UserManager;

final class LoginPromptListener2 implements DialogInterface.OnClickListener {
    final Activity activity;

    LoginPromptListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        UserManager.getInstance().doLogin(this.activity);
        dialogInterface.dismiss();
    }
}
