/*
 * Runs on the thread started by ShareImageTaskCallback. It downloads the fragment's shareImageUrl
 * and hands the file to CachedFileCallback.
 */
package com.sina.sina973.bussiness.web;

import com.sina.sina973.utils.FileUtils;

class ShareImageDownloader implements Runnable {
    final ShareImageTaskCallback outer;

    ShareImageDownloader(ShareImageTaskCallback owner) {
        outer = owner;
    }

    @Override
    public void run() {
        FileUtils.downloadFile(outer.outer.shareImageUrl, new CachedFileCallback(this));
    }
}
