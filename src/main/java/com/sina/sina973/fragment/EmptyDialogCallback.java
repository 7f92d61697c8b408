/*
 * Prepare callback for an overlay dialog on the topic detail screen that does nothing, so no setup
 * runs before showing.
 */
package com.sina.sina973.fragment;

import overlay.base.OverlayDialog;

class EmptyDialogCallback implements OverlayDialog.OnPrepareCallback {
  final TopicDetailFragment fragment;

  EmptyDialogCallback(TopicDetailFragment topicDetailFragment) {
    this.fragment = topicDetailFragment;
  }

  @Override
  public void onPrepare() {
  }
}
