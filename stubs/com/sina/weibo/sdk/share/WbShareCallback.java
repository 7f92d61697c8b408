// Stand-in for the maker's Weibo SDK (com.sina.weibo.sdk): no Weibo sign-in or share is reached
// from here; sign-in answers not signed in and a share never counts as done.
// Told how a share to Weibo ended.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
