// Stand-in for the maker's app tracking library (com.sina.game.apptracklib): it notes that the app
// started; nothing is sent.
package com.sina.game.apptracklib.bussiness;

import android.content.Context;

public class AppTrack {

    private static boolean started;

    public static void onApplicationStart(Context context, String appId, String appKey, boolean debug) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
