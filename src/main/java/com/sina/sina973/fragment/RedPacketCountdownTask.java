/*
 * Timer task that works only while the fragment's list has packets. It recomputes the left time of
 * each running packet, then posts message 0 to the fragment's handler.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.RedPacketTaskModel;

import java.util.List;
import java.util.TimerTask;

class RedPacketCountdownTask extends TimerTask {
    final RedPacketListFragment fragment;

    RedPacketCountdownTask(RedPacketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<RedPacketTaskModel> tasks = fragment.tasks;
        if (tasks != null && tasks.size() > 0) {
            for (RedPacketTaskModel m : fragment.tasks) {
                // Only a running packet counts down; a finished one keeps its state.
                if ("ongoing".equals(m.getStatus())) {
                    m.setLeftTime(fragment.formatLeftTime(m));
                }
            }
            // The message is sent once per tick, after all updates, not once per packet. When
            // there are no packets, nothing is sent.
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
