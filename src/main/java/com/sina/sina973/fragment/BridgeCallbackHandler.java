package com.sina.sina973.fragment;

import com.github.lzyzsd.jsbridge.a_2;
import com.github.lzyzsd.jsbridge.g;

/**
 * Ignores both arguments; each call passes the fragment's activity, without data, to
 * jsInterface.handle.
 */
class BridgeCallbackHandler implements a_2 {
    final WebViewFragment fragment;
    BridgeCallbackHandler(WebViewFragment fragment){this.fragment= fragment;}
    @Override
    public void a(String data, g function) {
        fragment.jsInterface.handle(null, fragment.getActivity());
    }
}
