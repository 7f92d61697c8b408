package com.sina.sina973.custom.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Positive button of a CustomAlertDialog: hands the click to the builder's positiveListener as BUTTON_POSITIVE.
 */
class PositiveClickListener implements View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomAlertDialog dialog;

    PositiveClickListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
