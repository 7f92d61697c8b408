package com.sina.sina973.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Ignores both arguments; each call passes the fragment's activity, without data, to
 * jsInterface.handle.
 */
class BridgeCallbackHandler implements BridgeHandler {
    final WebViewFragment fragment;
    BridgeCallbackHandler(WebViewFragment fragment){this.fragment= fragment;}
    @Override
    public void handler(String data, CallBackFunction function) {
        fragment.jsInterface.handle(null, fragment.getActivity());
    }
}
