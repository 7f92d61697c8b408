// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): no Tencent Weibo server or
// client is reached from here; sign-in answers not signed in and a post fails.
package com.tencent.weibo.sdk.android.component.sso;

/** The token a sign-in hands back. */
public class WeiboToken {
    public String accessToken;
    public long expiresIn;
    public String refreshToken;
    public String openID;
    public String omasToken;
    public String omasKey;
}
