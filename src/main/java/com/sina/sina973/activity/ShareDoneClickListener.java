/*
 * Dialog button handler that toasts a prompt and calls showShare on the exchange activity, leaving
 * the dialog open.
 */
package com.sina.sina973.activity;

import android.content.DialogInterface;

/**
 * Title: ShareDoneClickListener
 */

class ShareDoneClickListener implements DialogInterface.OnClickListener {
    final ExchangeLogicActivity activity;

    ShareDoneClickListener(ExchangeLogicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.toastHelper.setText3("完成分享后即可查看");
        activity.toastHelper.show();
        activity.showShare();
    }
}
