/*
 * Closes the dialog when any option button is pressed, whatever its index; onClick does not touch
 * the stored ForumDetailFragment.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class OptionDialogDismissListener implements DialogInterface.OnClickListener {
    final ForumDetailFragment owner;

    OptionDialogDismissListener(ForumDetailFragment paramForumDetailFragment) {
        this.owner = paramForumDetailFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
