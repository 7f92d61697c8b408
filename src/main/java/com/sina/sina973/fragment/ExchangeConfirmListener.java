/*
 * Confirm-button handler that deletes the forum detail's comment by its absId, then dismisses the
 * dialog, in that order.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {
  final ForumDetailFragment fragment;

  ExchangeConfirmListener(ForumDetailFragment forumDetailFragment) {
    this.fragment = forumDetailFragment;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    this.fragment.deleteComment(this.fragment.forumDetail.getAbsId());
    dialogInterface.dismiss();
  }
}
