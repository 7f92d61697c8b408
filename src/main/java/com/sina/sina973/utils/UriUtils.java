/*
 * Resolves a uri to a file path by passing it unchanged to FileUtils.getPathFromUri.
 */
package com.sina.sina973.utils;

import android.content.Context;
import android.net.Uri;

/**
 * File paths of uris.
 */
public class UriUtils {

    public static String getFilePath(Context context, Uri uri) {
        return FileUtils.getPathFromUri(context, uri);
    }
}
