package com.sina.sina973.bussiness.gamedownload;

import java.util.TimerTask;

/**
 * Stops further runs first, then starts the download again through checkPermissionAndStart(false). It runs on the Timer's thread.
 */
class ClickResetTask extends TimerTask {
    final DownloadButtonClickListener listener;

    ClickResetTask(DownloadButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        cancel();
        listener.logic.checkPermissionAndStart(false);
    }
}
