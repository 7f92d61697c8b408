/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final HostFragment fragment;

    DismissClickListener2(HostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
