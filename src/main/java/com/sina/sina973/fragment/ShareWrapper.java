/*
 * A ShareCallback subclass that only keeps a reference to a ShareHostFragment and overrides
 * nothing.
 */
package com.sina.sina973.fragment;

import com.sina.sinagame.sharesdk.ShareCallback;

class ShareWrapper extends ShareCallback {
    final ShareHostFragment fragment;

    ShareWrapper(ShareHostFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
