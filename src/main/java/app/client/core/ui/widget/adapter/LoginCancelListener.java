/*
 * Dismisses the dialog it is set on when the user picks that choice, and does nothing else with
 * the held adapter.
 */
package app.client.core.ui.widget.adapter;

import android.content.DialogInterface;

/**
 * "取消" of a prompt: closes it.
 */
class LoginCancelListener implements DialogInterface.OnClickListener {
    final ForumDetailAdapter adapter;

    LoginCancelListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
