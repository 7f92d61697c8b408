/*
 * Clears the app's caches: it deletes the image cache directory, runs the cache module's cleaner,
 * clears Fresco's disk caches and requests a clear from the running environment.
 */
package com.sina.sina973.fragment;

import core.framework.app.module.cache.CacheCleaner;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.utils.FileCacheUtils;

class ClearCacheRunnable implements Runnable {
    final DialogHost fragment;

    ClearCacheRunnable(DialogHost outer) {
        fragment = outer;
    }

    @Override
    public void run() {
        // Any exception from the first two steps is swallowed, so the Fresco and environment
        // clears still run.
        try {
            String imgCacheDir = FileCacheUtils.getImageCacheDir(fragment.getActivity()).getPath();
            DialogHost.deleteDirectory(imgCacheDir);

            CacheCleaner.clearCache(fragment.getActivity());
        } catch (Exception e) {
        }

        FrescoManager.getInstance().clearDiskCaches();
        RunningEnvironment.getInstance().requestToClear();
    }
}
