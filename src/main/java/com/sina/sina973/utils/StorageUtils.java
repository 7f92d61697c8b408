package com.sina.sina973.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Whether files can be written to shared storage.
 */
public class StorageUtils {

    public static boolean isStorageWritable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
