/*
 * Click handler for the treasure box button. It disables the button, starts the dig and sends the
 * dig_treasure_box task, whose outcome TreasureTaskCallback handles.
 */
package com.sina.sina973.bussiness.web;

import android.view.View;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

import core.task.treasure.box.timer.TreasureBoxManager;

class TreasureClickListener implements View.OnClickListener {
    final LaxinWebFragment outer;

    TreasureClickListener(LaxinWebFragment owner) {
        this.outer = owner;
    }

    public void onClick(View view) {
        try {
            // Disabled first so repeated taps don't send the task twice.
            // TreasureTaskCallback.onError turns it back on, but an exception caught here leaves
            // it disabled.
            this.outer.treasureBoxButton.setClickable(false);
            TreasureBoxManager.getInstance().startDig();
            UsrTaskManager.getInstance().doTask("dig_treasure_box", new TreasureTaskCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
