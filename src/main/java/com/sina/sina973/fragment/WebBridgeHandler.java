package com.sina.sina973.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebBridgeHandler
        implements BridgeHandler
{
    final WebViewFragment fragment;
    WebBridgeHandler(WebViewFragment fragment) { this.fragment = fragment;
       }
    /**
     * Every bridge message goes to the fragment's jsInterface. callBackFunction is not called, so
     * the page gets no reply.
     */
    @Override
    public void handler(String s, CallBackFunction callBackFunction) {
        fragment.jsInterface.handle(s, fragment.getActivity());
    }
}
