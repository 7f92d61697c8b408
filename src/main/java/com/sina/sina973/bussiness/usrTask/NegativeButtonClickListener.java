/*
 * Forwards a click on TaskRewardDialog's negative button view to the dialog's negativeListener,
 * passing the dialog and BUTTON_NEGATIVE the way a platform dialog button would.
 */
package com.sina.sina973.bussiness.usrTask;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonClickListener implements View.OnClickListener {
    final TaskRewardDialog dialog;

    NegativeButtonClickListener(TaskRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
