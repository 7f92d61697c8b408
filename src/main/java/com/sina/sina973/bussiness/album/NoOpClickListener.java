/*
 * Gives a view a click listener whose handler is empty, so a tap is taken by that view but
 * triggers nothing.
 */
package com.sina.sina973.bussiness.album;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class NoOpClickListener implements View.OnClickListener {

    final AlbumExpandableAdapter owner;

    NoOpClickListener(final AlbumExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
