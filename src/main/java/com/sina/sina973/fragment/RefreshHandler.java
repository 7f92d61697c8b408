/*
 * Message handler for the contact invite page that refreshes its list when it receives message 0.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final ContactInviteFragment fragment;

    RefreshHandler(ContactInviteFragment outer) {
        fragment = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        if (msg.what == 0)
        {
            fragment.refreshList();
        }
    }
}
