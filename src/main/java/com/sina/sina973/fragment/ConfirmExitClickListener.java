/*
 * Dialog confirm handler that shows the host's progress dialog, finishes the host, and then
 * dismisses the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {
    final DialogHost owner;

    ConfirmExitClickListener(DialogHost host) {
        this.owner = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.progressDialog.show();
        this.owner.finish();
        dialogInterface.dismiss();
    }

}
