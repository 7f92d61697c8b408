/*
 * Positive-button handler for the treasure reward dialog shown while more digs remain. It only
 * dismisses the dialog, and the TreasureTaskCallback it holds is not used.
 */
package com.sina.sina973.bussiness.web;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final TreasureTaskCallback outer;

    DismissClickListener(TreasureTaskCallback treasureCallback) {
        outer = treasureCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
