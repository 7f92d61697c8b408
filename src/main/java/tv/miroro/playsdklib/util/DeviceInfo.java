package tv.miroro.playsdklib.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

import tv.miroro.playsdklib.MiroRoTVLib;

/**
 * The device identifier sent with every request: the digest of the Android ID, or of a random id
 * when the SDK has no context yet.
 */
public class DeviceInfo {

    private static DeviceInfo mInstance;

    public final String identifier;

    private DeviceInfo(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        identifier = SignUtils.digest(id);
    }

    public static synchronized DeviceInfo getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceInfo(MiroRoTVLib.sContext);
        }
        return mInstance;
    }
}
