/*
 * Gives text rows in AlbumAdapter a click listener whose click does nothing.
 */
package com.sina.sina973.bussiness.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

  private final AlbumAdapter adapter;

  EmptyClickListener(AlbumAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    //文本项点击不做处理
  }

}
