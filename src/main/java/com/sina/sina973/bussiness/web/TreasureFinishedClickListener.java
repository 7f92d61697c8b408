package com.sina.sina973.bussiness.web;

import android.content.DialogInterface;
import android.view.View;

/**
 * Close button for the reward dialog of the last box of the day: it dismisses and hides the box,
 * as none is left until tomorrow.
 */
class TreasureFinishedClickListener implements DialogInterface.OnClickListener {
    final TreasureTaskCallback outer;

    TreasureFinishedClickListener(TreasureTaskCallback treasureCallback) {
        outer = treasureCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (outer.outer.outer.treasureBoxButton != null) {
            outer.outer.outer.treasureBoxButton.setVisibility(View.GONE);
        }
    }
}
