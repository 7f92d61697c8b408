package com.sina.sina973.bussiness.gamedownload;

import java.util.TimerTask;

/**
 * Timer task that starts the download again with a permission check.
 */
class DownloadRetryTask extends TimerTask{

    final DownloadButtonClickListener2 owner;

    DownloadRetryTask(DownloadButtonClickListener2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * Runs on the Timer thread, not the UI thread. cancel() keeps it to a single run.
     */
    @Override
    public void run() {
        cancel();
        owner.logic.checkPermissionAndStart(false);
    }
}
