/*
 * Handler bound to the constructing thread's looper. On messages whose what is 100100 it calls the
 * fragment's updateNavButtons and ignores every other message.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {

    final WebBrowserFragment fragment;

    ReloadHandler(WebBrowserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100100) {
            fragment.updateNavButtons();
        }
    }
}
