package core.framework.app.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * The device's Android id; null without a context.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
