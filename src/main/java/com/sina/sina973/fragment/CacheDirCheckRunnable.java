/*
 * Runnable that deletes the edit fragment's cache directory, using the fragment's recursive
 * delete, but only when that path exists and is a directory.
 */
package com.sina.sina973.fragment;

import java.io.File;

class CacheDirCheckRunnable implements Runnable {
    final AlbumEditFragment owner;

    CacheDirCheckRunnable(AlbumEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        File cacheDir = new File(this.owner.cacheDir);
        if (cacheDir.exists() && cacheDir.isDirectory())
            this.owner.deleteRecursively(cacheDir);
    }
}
