package com.sina.sinagame.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

/**
 * Device id (Android id) and shared storage state.
 */
public class DeviceInfoUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isSdcardMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
