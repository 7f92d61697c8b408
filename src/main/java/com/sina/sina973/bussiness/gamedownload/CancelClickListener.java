/*
 * Dialog button handler that only dismisses its dialog; the DownloadButtonClickListener2 owner is
 * stored but onClick never reads it.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final DownloadButtonClickListener2 owner;

    CancelClickListener(DownloadButtonClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
