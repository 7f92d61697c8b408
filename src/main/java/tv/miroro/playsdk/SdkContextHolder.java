package tv.miroro.playsdk;

import android.content.Context;

/**
 * The host's context, set once by MiroRoTVSDK.initialize.
 */
final class SdkContextHolder {

    static Context context;

    private SdkContextHolder() {
    }
}
