// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): no Tencent Weibo server or
// client is reached from here; sign-in answers not signed in and a post fails.
package com.tencent.weibo.sdk.android.network;

/** Told the outcome (a ModelResult) of a call. */
public interface HttpCallback {
    void onResult(Object object);
}
