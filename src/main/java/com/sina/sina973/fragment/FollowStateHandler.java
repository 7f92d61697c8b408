/*
 * Updates the owner's follow button on the UI thread: a message with what 0 sets its label from
 * the owner's attended flag, and any other message does nothing.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

class FollowStateHandler extends Handler {
    final OtherUserDetailFragment owner;

    FollowStateHandler(OtherUserDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message mes) {
        switch (mes.what) {
            // The flag is read when the message is handled, not when it is sent; the label becomes
            // 已关注 when attended and 关注 otherwise, and a null button is left alone.
            case 0:
                if (this.owner.attended) {
                    if (this.owner.attendButton != null) {
                        this.owner.attendButton.setText("已关注");
                        return;
                    }
                    return;
                } else if (this.owner.attendButton != null) {
                    this.owner.attendButton.setText("关注");
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
