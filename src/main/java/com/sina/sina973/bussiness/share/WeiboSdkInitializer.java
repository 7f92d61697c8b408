/*
 * Installs the Weibo SDK with the app key, redirect URL and scope registered for Sina Weibo in
 * PlatformManager.
 */
package com.sina.sina973.bussiness.share;

import android.content.Context;

import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboSdkInitializer {

    public static void installWeiboSdk(Context context) {
        PlatformInfo platformInfo = PlatformManager.getInstance().getPlatformInfo(PlatformType.SinaWeibo);
        // With no Sina Weibo platform info registered, the SDK is not installed, so that
        // registration must happen first.
        if (platformInfo == null) return;
        String appKey = platformInfo.getAppKey();
        String redirectUrl = platformInfo.getRedirectUrl();
        String scope = platformInfo.getScope();

        AuthInfo authInfo = new AuthInfo(context, appKey, redirectUrl, scope);
        WbSdk.install(context, authInfo);
    }
}
