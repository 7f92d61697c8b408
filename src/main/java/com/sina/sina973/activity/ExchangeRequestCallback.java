/*
 * Listener for an exchange code request that always hides the loading dialog and toasts the server
 * message, on success or failure.
 */
package com.sina.sina973.activity;

import common.feature.app.api.exchange.ExchangeRequester;

/**
 * Title: ExchangeRequestCallback
 */

class ExchangeRequestCallback implements ExchangeRequester.RequestListener {
    final ExchangeLogicActivity activity;

    ExchangeRequestCallback(ExchangeLogicActivity activity) {
        this.activity = activity;
    }

    /**
     * On success, s is the code put into codeDialog and s2 is the message that is toasted.
     */
    @Override
    public void onSuccess(String s, String s2) {
        activity.loadingDialog.dismissLoading();
        // If codeDialog is null, the code is dropped and only the toast is shown.
        if (activity.codeDialog != null) {
            activity.codeDialog.setCode(s);
            activity.codeDialog.setCopyEnabled(true);
            activity.codeDialog.showDialog();
        }
        activity.toastHelper.setText3(s2);
        activity.toastHelper.show();
    }

    @Override
    public void onFailure(String s, String s2) {
        activity.loadingDialog.dismissLoading();
        activity.toastHelper.setText3(s2);
        activity.toastHelper.show();
    }
}
