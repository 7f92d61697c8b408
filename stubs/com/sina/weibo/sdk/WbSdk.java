// Stand-in for the maker's Weibo SDK (com.sina.weibo.sdk): no Weibo sign-in or share is reached
// from here; sign-in answers not signed in and a share never counts as done.
// Holds the app's Weibo settings once installed.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** Throws when install() was not called first. */
    public static void checkInit() {
        if (authInfo == null) {
            throw new RuntimeException("please init sdk before use it. Wb.install()");
        }
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    /** No Weibo client is present here, so sharing several images at once is never offered. */
    public static boolean supportMultiImage(Context context) {
        return false;
    }
}
