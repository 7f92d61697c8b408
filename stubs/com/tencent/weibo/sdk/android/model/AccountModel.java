// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): no Tencent Weibo server or
// client is reached from here; sign-in answers not signed in and a post fails.
package com.tencent.weibo.sdk.android.model;

/** The signed-in account a call is made for. */
public class AccountModel {

    private String accessToken;

    public AccountModel() {
    }

    public AccountModel(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
