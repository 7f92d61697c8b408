/*
 * Dialog button handler that closes its dialog on any button, ignoring the button index; it
 * changes nothing on the post edit fragment.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class ActionDialogDismissListener implements DialogInterface.OnClickListener {
  final PostEditFragment fragment;

  ActionDialogDismissListener(PostEditFragment postEditFragment) {
    this.fragment = postEditFragment;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
