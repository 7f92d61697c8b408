package tv.miroro.playsdk.utils;

import android.content.Context;
import android.os.Build;

public class CpuUtils {

    /**
     * "64" when the device runs 64-bit code, else "32".
     */
    public static String getCpuBits(Context context) {
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : "32";
    }
}
