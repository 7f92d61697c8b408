/*
 * Handler for the red packet list fragment that refreshes the visible countdowns on every message.
 * Messages are skipped while the adapter or list view is null.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler extends Handler {

    final RedPacketListFragment owner;

    PlayerMessageHandler(RedPacketListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.owner.adapter == null || this.owner.listView == null)
            return;
        this.owner.refreshVisibleCountdowns();
    }
}
