// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), under both the names the app calls
// (BridgeHandler, CallBackFunction) and their shrunk ones (a_2, g).
package com.github.lzyzsd.jsbridge;

/** BridgeHandler under its shrunk name: a(data, function) handles a call from the page. */
public interface a_2 {
    void a(String data, g function);
}
