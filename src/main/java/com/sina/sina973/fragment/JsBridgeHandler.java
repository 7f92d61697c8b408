package com.sina.sina973.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Passes each message from the web page to the owner's jsInterface, together with the activity.
 */
class JsBridgeHandler implements BridgeHandler {
    final WebViewFragment owner;

    JsBridgeHandler(WebViewFragment webViewFragment) {
        this.owner = webViewFragment;
    }

    @Override // com.github.lzyzsd.jsbridge.BridgeHandler
    public void handler(String str, CallBackFunction callBackFunction) {
        WebViewFragment webViewFragment = this.owner;
        // callBackFunction is never called here, so the page gets no reply.
        webViewFragment.jsInterface.handle(str, webViewFragment.getActivity());
    }
}
