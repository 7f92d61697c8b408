// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), under both the names the app calls
// (BridgeHandler, CallBackFunction) and their shrunk ones (a_2, g).
package com.github.lzyzsd.jsbridge;

/** Answers a call from the page with data. */
public interface CallBackFunction extends g {

    void onCallBack(String data);

    @Override
    default void a(String data) {
        onCallBack(data);
    }
}
