// Stand-in for the maker's Weibo SDK (com.sina.weibo.sdk): no Weibo sign-in or share is reached
// from here; sign-in answers not signed in and a share never counts as done.
// Opens Weibo pages in the Weibo client, where it is installed.
package com.sina.weibo.sdk.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboPageUtils {

    private final Context context;
    private final AuthInfo authInfo;

    private WeiboPageUtils(Context context, AuthInfo authInfo) {
        this.context = context;
        this.authInfo = authInfo;
    }

    public static WeiboPageUtils getInstance(Context context, AuthInfo authInfo) {
        return new WeiboPageUtils(context, authInfo);
    }

    /** Shows a user's home page in the Weibo client; without the client nothing opens. */
    public void startUserMainPage(String uid) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sinaweibo://userinfo?uid=" + uid));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
