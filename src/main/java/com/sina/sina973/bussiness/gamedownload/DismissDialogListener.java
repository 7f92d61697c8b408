/*
 * Dialog button handler that only dismisses its dialog; the DownloadButtonListener2 owner is
 * stored but onClick does not use it.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final DownloadButtonListener2 owner;

    DismissDialogListener(DownloadButtonListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
