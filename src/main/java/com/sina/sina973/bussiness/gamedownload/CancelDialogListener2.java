/*
 * Dialog button handler that only dismisses the dialog it is attached to; it does not start,
 * cancel or report any download.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final DisplayLogic2 displayLogic;

    CancelDialogListener2(DisplayLogic2 view) {
        super();
        this.displayLogic = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
