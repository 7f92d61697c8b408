package app.client.core.ui.widget.adapter;

import android.content.DialogInterface;

import com.sina.sina973.sharesdk.UserManager;

/**
 * "确定" of the login prompt: closes it and starts the login.
 */
class LoginConfirmListener implements DialogInterface.OnClickListener {
    final ForumDetailAdapter adapter;

    LoginConfirmListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserManager.getInstance().doLogin(adapter.activity);
    }
}
