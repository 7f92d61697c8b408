/*
 * Click handler that makes the owner held by a GestureVerifyCallback reload, reaching it through
 * that callback's owner field.
 */
package com.sina.sina973.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
  final GestureVerifyCallback callback;

  ReloadClickListener(GestureVerifyCallback gestureVerifyCallback) {
    this.callback = gestureVerifyCallback;
  }

  @Override
  public void onClick(View v) {
    this.callback.owner.reload();
  }
}
