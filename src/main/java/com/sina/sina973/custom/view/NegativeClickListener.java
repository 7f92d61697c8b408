package com.sina.sina973.custom.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Negative button of a CustomAlertDialog: hands the click to the builder's negativeListener as BUTTON_NEGATIVE.
 */
class NegativeClickListener implements View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomAlertDialog dialog;

    NegativeClickListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
