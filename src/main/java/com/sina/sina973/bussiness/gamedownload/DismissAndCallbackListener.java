/*
 * Dialog button handler that first notifies the owner's callback through onDialogClick and only
 * then dismisses the dialog. The callback therefore runs while the dialog is still showing.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

class DismissAndCallbackListener implements android.content.DialogInterface.OnClickListener {
    final DownloadDialogOwner owner;

    DismissAndCallbackListener(DownloadDialogOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.callback.onDialogClick();
        dialog.dismiss();
    }
}
