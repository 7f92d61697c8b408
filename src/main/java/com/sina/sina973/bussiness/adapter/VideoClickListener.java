/*
 * Forwards a click on an album video row to that holder's video view, which handles it in
 * handleClick.
 */
package com.sina.sina973.bussiness.adapter;

import android.view.View;

class VideoClickListener implements View.OnClickListener {

  private final AlbumAdapter adapter;
  private final AlbumAdapter.AlbumViewHolder holder;

  VideoClickListener(AlbumAdapter adapter, AlbumAdapter.AlbumViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.videoView.handleClick();
  }

}
