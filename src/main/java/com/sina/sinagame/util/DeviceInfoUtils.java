package com.sina.sinagame.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

/**
 * Device id (Android id), shared storage state and free space.
 */
public class DeviceInfoUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isSdcardMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on the shared storage.
     */
    public static long getSdcardAvailableSize(Context context) {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Free bytes on the app's internal storage.
     */
    public static long getInternalAvailableSize(Context context) {
        return new StatFs(context.getFilesDir().getPath()).getAvailableBytes();
    }
}
