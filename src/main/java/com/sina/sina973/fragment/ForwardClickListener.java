/*
 * Click handler on the web browser screen that only hides its popup; the clicked view is ignored.
 */
package com.sina.sina973.fragment;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
  final WebBrowserFragment fragment;

  ForwardClickListener(WebBrowserFragment webBrowserFragment) {
    this.fragment = webBrowserFragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.hidePopup();
  }
}
