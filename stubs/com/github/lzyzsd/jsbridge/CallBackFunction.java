// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), under the names the app calls
// (BridgeWebView, BridgeHandler, CallBackFunction).
package com.github.lzyzsd.jsbridge;

/** Answers a call from the page with data. */
public interface CallBackFunction {

    void onCallBack(String data);
}
