// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), under the names the app calls
// (BridgeWebView, BridgeHandler, CallBackFunction).
package com.github.lzyzsd.jsbridge;

/** Handles a call from the page; the function answers it. */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
