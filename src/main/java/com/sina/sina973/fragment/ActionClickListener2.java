/*
 * Forwards every click to the owning web browser fragment's hidePopup, whichever view was clicked.
 */
package com.sina.sina973.fragment;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    final WebBrowserFragment owner;

    ActionClickListener2(WebBrowserFragment webBrowserFragment) {
        this.owner = webBrowserFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.hidePopup();
    }
}
