package com.sina.sina973.bussiness.gamedownload;

import java.util.TimerTask;

/**
 * Same behaviour as ClickResetTask: it runs once, then passes false to checkPermissionAndStart.
 */
class ClickResetTask2 extends TimerTask {
    final DownloadButtonClickListener listener;

    ClickResetTask2(DownloadButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        cancel();
        listener.logic.checkPermissionAndStart(false);
    }
}
