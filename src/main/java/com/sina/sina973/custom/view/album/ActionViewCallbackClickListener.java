/*
 * Forwards a click to the AlbumItemView's clickListener, read at click time so a listener set
 * later still applies; clicks are dropped while it is null.
 */
package com.sina.sina973.custom.view.album;

import android.view.View;

class ActionViewCallbackClickListener implements View.OnClickListener {

    final AlbumItemView actionView;

    ActionViewCallbackClickListener(AlbumItemView view) {
        actionView = view;

    }

    @Override
    public void onClick(View v) {
        if (actionView.clickListener != null) {
            actionView.clickListener.onClick();
        }
    }
}
