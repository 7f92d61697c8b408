/*
 * Runnable that compresses the selected images into compressedImages on whichever thread runs it.
 * It then sends message 1102 to uiHandler, so that handler's thread can pick up the result.
 */
package com.sina.sina973.fragment;

import android.os.Handler;

class PostLoadMessageRunnable implements Runnable {
  final PostEditFragment fragment;

  PostLoadMessageRunnable(PostEditFragment postEditFragment) {
    this.fragment = postEditFragment;
  }

  @Override
  public void run() {
    this.fragment.compressedImages = this.fragment.compressImageList(this.fragment.selectedImages);
    Handler handler = this.fragment.uiHandler;
    handler.sendMessage(handler.obtainMessage(1102));
  }
}
