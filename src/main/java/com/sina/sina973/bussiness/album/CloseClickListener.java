/*
 * Closes the album panel by calling closePanel on the fragment held by the AlbumExpandableAdapter
 * it was built with.
 */
package com.sina.sina973.bussiness.album;

import android.view.View;

/**
 * Forwards clicks to the owner's fragment.
 */
class CloseClickListener implements View.OnClickListener {

    final AlbumExpandableAdapter owner;

    CloseClickListener(final AlbumExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.closePanel();
    }
}
