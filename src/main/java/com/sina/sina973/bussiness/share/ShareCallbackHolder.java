/*
 * Process-wide singleton holding a single ShareCallback. ShareDispatcher.shareWithPlatform reads
 * it each time it builds a share, so the listener should be set before a share starts.
 */
package com.sina.sina973.bussiness.share;

import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * 保存分享动作的各种状态回调
 */
public class ShareCallbackHolder {
    private ShareCallbackHolder() {
    }

    private static ShareCallbackHolder instance;

    public static ShareCallbackHolder getInstance() {
        // The lock is taken on every call, not only the first, so two threads cannot each create
        // an instance.
        synchronized (ShareCallbackHolder.class) {
            if (instance == null) {
                instance = new ShareCallbackHolder();
            }
            return instance;
        }
    }

    private ShareCallback listener;

    public ShareCallback getListener() {
        return listener;
    }

    /**
     * Replaces rather than adds: a later call discards the earlier callback.
     */
    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

}
