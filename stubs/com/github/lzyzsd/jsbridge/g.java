// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), under both the names the app calls
// (BridgeHandler, CallBackFunction) and their shrunk ones (a_2, g).
package com.github.lzyzsd.jsbridge;

/** CallBackFunction under its shrunk name: a(data) answers the page. */
public interface g {
    void a(String data);
}
