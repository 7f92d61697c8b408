/*
 * Handles ShareDialog's cancel button by telling the LogoutListener, when one was given, that
 * logout was cancelled for the dialog's platform, and then dismissing the dialog.
 */
package com.sina.sina973.sharesdk;

import android.content.DialogInterface;

class ShareCancelClickListener implements DialogInterface.OnClickListener {
    final ShareDialog dialog;
    final com.sina.sinagame.sharesdk.LogoutListener listener;

    ShareCancelClickListener(ShareDialog dialog, com.sina.sinagame.sharesdk.LogoutListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // ShareDialog passes its listener through unchecked, so the listener may be null here.
        if (this.listener != null)
            this.listener.onLogoutCancelled(this.dialog.platformType);
        dialogInterface.dismiss();
    }
}
