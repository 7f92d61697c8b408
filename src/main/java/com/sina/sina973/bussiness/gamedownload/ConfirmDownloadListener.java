/*
 * Dialog button handler that dismisses the dialog and then hands control back to
 * DisplayLogic2.checkPermissionAndStart with true. The ResetDelayTask classes call the same method
 * with false.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final DisplayLogic2 displayLogic;

    ConfirmDownloadListener(DisplayLogic2 view) {
        super();
        this.displayLogic = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.displayLogic.checkPermissionAndStart(true);
    }
}
