/*
 * Receives the downloaded share image file. If the fragment's view is still available, it posts
 * the file to LaxinWebFragment.shareImageHandler as message what=0. The outer.outer.outer chain
 * leads from ShareImageDownloader through ShareImageTaskCallback to the fragment.
 */
package com.sina.sina973.bussiness.web;

import android.os.Message;

import com.sina.sina973.utils.FileUtils;

import java.io.File;

class CachedFileCallback implements FileUtils.FileCallback {
    final ShareImageDownloader outer;

    CachedFileCallback(ShareImageDownloader owner) {
        outer = owner;
    }

    @Override
    public void onFileReady(File file) {
        if (outer.outer.outer.isViewAvailable()) {
            Message message = new Message();
            message.what = 0;
            message.obj = file;
            LaxinWebFragment.shareImageHandler.sendMessage(message);
        }
    }
}
