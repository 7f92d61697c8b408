/*
 * Timer task that cancels itself before calling checkPermissionAndStart(false) on DisplayLogic2,
 * so it runs at most once.
 */
package com.sina.sina973.bussiness.gamedownload;

import java.util.TimerTask;

class ResetDelayTask2 extends TimerTask {
    final DisplayLogic2 displayLogic;

    ResetDelayTask2(DisplayLogic2 view) {
        super();
        this.displayLogic = view;
    }

    @Override
    public void run() {
        cancel();
        this.displayLogic.checkPermissionAndStart(false);
    }
}
