package com.sina.sina973.bussiness.gamedownload;

import java.util.TimerTask;

/**
 * Calls checkPermissionAndStart(false) once, on the timer thread, after the old record was removed.
 */
class RetryDownloadTask extends TimerTask {
    final ListItemClickListener owner;

    RetryDownloadTask(ListItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Cancelling marks this one-shot task so it is never run again.
        cancel();
        owner.logic.checkPermissionAndStart(false);
    }
}
