package com.sina.sina973.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class JsHandler implements BridgeHandler {
    final WebViewFragment fragment;

    JsHandler(WebViewFragment webViewFragment) {
        fragment = webViewFragment;
    }

    /**
     * data is ignored and function is never called; every call just runs jsInterface on the
     * activity, without data.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        fragment.jsInterface.handle(null, fragment.getActivity());
    }
}
