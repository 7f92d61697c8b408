/*
 * Dialog button handler that only dismisses its dialog; the DownloadPermissionCallback owner is
 * stored but onClick does not use it.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final DownloadPermissionCallback owner;

    CancelDialogListener(DownloadPermissionCallback owner) {
        this.owner= owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
