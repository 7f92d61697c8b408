/*
 * Relays View clicks to the wrapped AlbumItemView's clickListener.onClick(), looked up on each
 * click; does nothing when that listener is null.
 */
package com.sina.sina973.custom.view.album;

import android.view.View;

class ActionViewClickListener implements View.OnClickListener {

    final AlbumItemView actionView;

    ActionViewClickListener(AlbumItemView view) {
        actionView = view;

    }

    @Override
    public void onClick(View v) {
        if (actionView.clickListener != null) {
            actionView.clickListener.onClick();
        }
    }
}
