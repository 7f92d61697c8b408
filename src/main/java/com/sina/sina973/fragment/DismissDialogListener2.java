/*
 * Dialog button listener that only dismisses the dialog whose button was clicked, whatever the
 * button id.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final HomeTabFragment owner;

    DismissDialogListener2(HomeTabFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
