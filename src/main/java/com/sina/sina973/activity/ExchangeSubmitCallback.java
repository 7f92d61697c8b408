/*
 * Result listener for an exchange submission started from ExchangeConfirmClickListener, reaching
 * the activity through that listener's field. Both outcomes hide the loading dialog, close the
 * confirm dialog and toast the message in s2; they differ only in the activity method they call.
 */
package com.sina.sina973.activity;

import android.content.DialogInterface;

import common.feature.app.api.exchange.ExchangeRequester;

/**
 * Title: ExchangeSubmitCallback
 */
class ExchangeSubmitCallback implements ExchangeRequester.SubmitListener {
    final DialogInterface dialog;
    final ExchangeConfirmClickListener confirmListener;

    ExchangeSubmitCallback(ExchangeConfirmClickListener confirmListener, DialogInterface dialog) {
        this.confirmListener = confirmListener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String s, String s2) {
        // The loading dialog is hidden before the activity is notified, so onExchangeSucceeded may
        // show new UI without the spinner on top.
        confirmListener.activity.loadingDialog.dismissLoading();
        dialog.dismiss();
        confirmListener.activity.onExchangeSucceeded();
        confirmListener.activity.toastHelper.setText3(s2);
        confirmListener.activity.toastHelper.show();
    }

    @Override
    public void onFailure(String s, String s2) {
        confirmListener.activity.loadingDialog.dismissLoading();
        dialog.dismiss();
        // A failure resets the exchange flow, matching the DismissClickListener path.
        confirmListener.activity.resetExchange();
        confirmListener.activity.toastHelper.setText3(s2);
        confirmListener.activity.toastHelper.show();
    }
}
