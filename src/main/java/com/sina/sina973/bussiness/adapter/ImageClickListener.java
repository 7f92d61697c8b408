/*
 * Forwards a click on an album image row to that holder's image view, which handles it in
 * handleClick.
 */
package com.sina.sina973.bussiness.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

  private final AlbumAdapter adapter;
  private final AlbumAdapter.AlbumViewHolder holder;

  ImageClickListener(AlbumAdapter adapter, AlbumAdapter.AlbumViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.imageView.handleClick();
  }

}
