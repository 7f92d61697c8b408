/*
 * Handles ShareDialog's confirm button by dismissing the dialog and then asking the UserManager
 * singleton to log out of the dialog's platform, passing the LogoutListener on.
 */
package com.sina.sina973.sharesdk;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final ShareDialog dialog;
    final com.sina.sinagame.sharesdk.LogoutListener listener;

    LogoutClickListener(ShareDialog dialog, com.sina.sinagame.sharesdk.LogoutListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();

        // platformType is read at click time, and ShareDialog's constructor makes sure it is set.
        UserManager.getInstance()
                .logout(this.dialog.getActivity(), this.dialog.platformType, this.listener);
    }
}
