/*
 * Forwards a click to the dialog's ImageDialogListener as onCancel with that dialog;
 * ImageDialog.Builder attaches it to the image view.
 */
package com.sina.sina973.custom.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ImageDialog.Builder builder;
    final ImageDialog dialog;

    CancelClickListener(ImageDialog.Builder builder, ImageDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getListener().onCancel(dialog);
    }
}
