/*
 * Forwards a click on any ShareView to the fragment's handleShareClick.
 */
package com.sina.sina973.bussiness.web;

import com.sina.sina973.bussiness.share.ShareView;

class ShareViewClickListener implements ShareView.ShareClickCallback {
    final LaxinWebFragment outer;

    ShareViewClickListener(LaxinWebFragment owner) {
        outer = owner;
    }

    @Override
    public void onShareClick(ShareView view) {
        outer.handleShareClick();
    }
}
