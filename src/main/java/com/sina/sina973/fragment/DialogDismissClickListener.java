/*
 * Dialog button handler on the forum detail screen that only dismisses the dialog, whichever
 * button index was pressed.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
  final ForumDetailFragment fragment;

  DialogDismissClickListener(ForumDetailFragment forumDetailFragment) {
    this.fragment = forumDetailFragment;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
