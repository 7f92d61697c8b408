/*
 * Dialog button handler that closes the dialog and then calls resetExchange on the exchange
 * activity, the same reset the failed-submit path in ExchangeSubmitCallback runs.
 */
package com.sina.sina973.activity;

import android.content.DialogInterface;

/**
 * Title: DismissClickListener
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final ExchangeLogicActivity activity;

    DismissClickListener(ExchangeLogicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.resetExchange();
    }
}
