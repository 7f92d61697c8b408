// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): no Tencent Weibo server or
// client is reached from here; sign-in answers not signed in and a post fails.
package com.tencent.weibo.sdk.android.component.sso;

/** Told how a sign-in ended. */
public interface OnAuthListener {

    void onAuthPassed(String name, WeiboToken token);

    void onAuthFail(int result, String err);

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();
}
