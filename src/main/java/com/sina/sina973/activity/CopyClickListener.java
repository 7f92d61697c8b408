/*
 * Dialog button handler that shows a confirmation toast and copies the code held by the clicked
 * dialog to the system clipboard.
 */
package com.sina.sina973.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import common.feature.app.api.exchange.ExchangeCodeDialog;

/**
 * Title: CopyClickListener
 */

class CopyClickListener implements DialogInterface.OnClickListener {
    final ExchangeLogicActivity activity;

    CopyClickListener(ExchangeLogicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.toastHelper.setText3("复制成功！");
        // The toast is shown before the copy runs, and the copy casts the clicked dialog, so this
        // listener must only be attached to an ExchangeCodeDialog or a ClassCastException is
        // thrown.
        activity.toastHelper.show();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setText(((ExchangeCodeDialog) dialog).getCode());
    }
}
