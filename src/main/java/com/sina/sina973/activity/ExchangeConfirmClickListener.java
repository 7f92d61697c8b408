/*
 * Dialog button handler that shows the activity's loading dialog and submits an exchange for the
 * activity's current item, handing the result to ExchangeSubmitCallback.
 */
package com.sina.sina973.activity;

import android.content.DialogInterface;

import common.feature.app.api.exchange.ExchangeRequester;

/**
 * Title: ExchangeConfirmClickListener
 */

class ExchangeConfirmClickListener implements DialogInterface.OnClickListener {
    final ExchangeLogicActivity activity;

    ExchangeConfirmClickListener(ExchangeLogicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadingDialog.setMessage("请稍等...");
        activity.loadingDialog.showLoading();
        // The clicked dialog is passed along so the callback can dismiss it on success or failure;
        // it stays open while the request is pending.
        ExchangeRequester.submitExchange(activity.exchangeItem.getAbsId(),
                new ExchangeSubmitCallback(this, dialog));
    }
}
