// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): no Tencent Weibo server or
// client is reached from here; sign-in answers not signed in and a post fails.
// Signs in through the Tencent Weibo client: none is reached, so the registered listener is told
// the sign-in failed.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

    private static OnAuthListener listener;

    public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static void unregister(Context context) {
        listener = null;
    }

    public static boolean auth(Context context, String extra) {
        OnAuthListener l = listener;
        if (l != null) {
            l.onAuthFail(-1, "Tencent Weibo sign-in is not available");
        }
        return false;
    }
}
