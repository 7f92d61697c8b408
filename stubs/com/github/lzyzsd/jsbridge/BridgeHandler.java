// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), under both the names the app calls
// (BridgeHandler, CallBackFunction) and their shrunk ones (a_2, g).
package com.github.lzyzsd.jsbridge;

/** Handles a call from the page; the function answers it. */
public interface BridgeHandler extends a_2 {

    void handler(String data, CallBackFunction function);

    @Override
    default void a(String data, final g function) {
        handler(data, function instanceof CallBackFunction ? (CallBackFunction) function : new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                function.a(response);
            }
        });
    }
}
