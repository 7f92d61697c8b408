/*
 * Configures the expired-login prompt in the constructor: title, message, a button that restarts
 * login and a cancel button. Nothing here shows it.
 */
package com.sina.sina973.sharesdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.custom.view.CustomAlertDialog;

/**
 * Tells the user that the login has expired; confirming opens the login screen again.
 */
public class ExpiredAccountDialog extends CustomAlertDialog.Builder {

    /**
     * activity is final so that the click handler can hand it to doLogin.
     */
    public ExpiredAccountDialog(final Activity activity) {
        super(activity);
        setTitle("提示");
        setMessage("登录已过期，请重新登录");
        setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed before login starts, so the prompt is not left open over what follows.
                dialog.dismiss();
                UserManager.getInstance().doLogin(activity);
            }
        });
        setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the prompt; no login is started.
                dialog.dismiss();
            }
        });
    }
}
