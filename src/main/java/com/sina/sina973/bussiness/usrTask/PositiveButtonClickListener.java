/*
 * Forwards a click on TaskRewardDialog's positive button view to the dialog's positiveListener,
 * passing the dialog and BUTTON_POSITIVE the way a platform dialog button would.
 */
package com.sina.sina973.bussiness.usrTask;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonClickListener implements View.OnClickListener {
    final TaskRewardDialog dialog;

    PositiveButtonClickListener(TaskRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
