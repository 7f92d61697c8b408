/*
 * Dialog button handler that closes the dialog and then calls handleCancel on the exchange
 * activity it holds, which is set once at construction.
 */
package com.sina.sina973.activity;

import android.content.DialogInterface;

/**
 * Title: CancelClickListener
 */

class CancelClickListener implements DialogInterface.OnClickListener {
    final ExchangeLogicActivity activity;

    CancelClickListener(ExchangeLogicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.handleCancel();
    }
}
