/*
 * Forwards a click to handleClick on the imageView of the AlbumViewHolder it was built with, tying
 * the listener to that one row holder.
 */
package com.sina.sina973.bussiness.album;

import android.view.View;

class PrimaryActionListener implements View.OnClickListener {

    final AlbumExpandableAdapter.AlbumViewHolder holder;
    final AlbumExpandableAdapter owner;

    PrimaryActionListener(AlbumExpandableAdapter owner, AlbumExpandableAdapter.AlbumViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.imageView.handleClick();
    }
}
