package com.sina.sina973.fragment;

import android.os.Handler;

/**
 * Handler of the user page, on the main looper. Nothing is sent to it, so it handles no message.
 */
class ScrollRefreshHandler extends Handler {
    final OtherUserDetailFragment owner;

    ScrollRefreshHandler(OtherUserDetailFragment owner) {
        this.owner = owner;
    }
}
