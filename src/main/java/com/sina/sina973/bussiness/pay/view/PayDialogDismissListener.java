/*
 * Closes the pay dialog when the cancel button is clicked; no payment is started.
 */
package com.sina.sina973.bussiness.pay.view;

import android.view.View;

class PayDialogDismissListener implements View.OnClickListener {
    final PayDialog dialog;

    PayDialogDismissListener(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
