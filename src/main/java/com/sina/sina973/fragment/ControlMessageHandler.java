/*
 * Handler that maps message codes to MoreFragment list refreshes, with 0 for the created list and
 * 1 for the collected list.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

class ControlMessageHandler extends Handler {

    final MoreFragment owner;

    ControlMessageHandler(MoreFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case 0:
                owner.refreshCreatedList();
                break;
            case 1:
                owner.refreshCollectedList();
                break;
        }
    }
}
