/*
 * Dialog button handler that calls showShare on the exchange activity; unlike the cancel handler,
 * it does not dismiss the clicked dialog itself.
 */
package com.sina.sina973.activity;

import android.content.DialogInterface;

/**
 * Title: ConfirmClickListener
 */

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ExchangeLogicActivity activity;

    ConfirmClickListener(ExchangeLogicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showShare();
    }
}
