/*
 * Dialog button handler that reaches through its WithdrawCallback to the fragment behind it; the
 * button index is ignored, so every button wired to it acts the same.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {

    final WithdrawCallback fragment;

    DialogConfirmListener(WithdrawCallback callback) {
          fragment = callback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Sends the withdraw request first, then dismisses the dialog.
        fragment.fragment.submitRequest();
        dialoginterface.dismiss();
    }

}
