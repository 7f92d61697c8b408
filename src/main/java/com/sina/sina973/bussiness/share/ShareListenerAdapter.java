/*
 * Adapts ShareStateListener events to a ShareCallback, forwarding complete, error and cancel with
 * the platform type unchanged.
 */
package com.sina.sina973.bussiness.share;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sina.sinagame.sharesdk.ShareStateListener;

class ShareListenerAdapter extends ShareStateListener {
    final ShareActionDispatcher outer;
    final ShareCallback listener;

    ShareListenerAdapter(ShareActionDispatcher outer, ShareCallback listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onComplete(PlatformType type) {
        // The callback may be null; each event is then dropped rather than throwing.
        if (listener != null) {
            listener.onComplete(type);
        }
    }

    @Override
    public void onError(PlatformType type) {
        if (listener != null) {
            listener.onError(type);
        }
    }

    @Override
    public void onCancel(PlatformType type) {
        if (listener != null) {
            listener.onCancel(type);
        }
    }
}
