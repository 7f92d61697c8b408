/*
 * Layout listener that records the input bar's height as footerHeight on the first layout, once a
 * real height exists. It then unregisters itself, so later layouts can't overwrite that value.
 */
package com.sina.sina973.fragment;

import android.view.ViewTreeObserver;

class ViewHeightCaptureListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final CommentDetailFragment fragment;

  ViewHeightCaptureListener(CommentDetailFragment commentDetailFragment) {
    this.fragment = commentDetailFragment;
  }

  @Override
  public void onGlobalLayout() {
    this.fragment.footerHeight = this.fragment.inputBottomView.getHeight();
    this.fragment.inputBottomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
