/*
 * run cancels the task first, so even a repeating schedule stops after one run; the owner's logic
 * does the work.
 */
package com.sina.sina973.bussiness.gamedownload;

import java.util.TimerTask;

/**
 * Calls checkPermissionAndStart(false) once, on the timer thread.
 */
class ResetOrderTimerTask extends TimerTask {
    final DownloadButtonClickListener2 owner;

    ResetOrderTimerTask(DownloadButtonClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        cancel();
        owner.logic.checkPermissionAndStart(false);
    }
}
