/*
 * Returns the "img" cache folder, creating it when missing, through FileUtils.prepareCacheDir.
 */
package com.sina.sina973.utils;

import android.content.Context;

import java.io.File;

/**
 * Where cached images are kept.
 */
public class FileCacheUtils {

    public static File getImageCacheDir(Context context) {
        return FileUtils.prepareCacheDir(context);
    }
}
