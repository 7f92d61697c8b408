/*
 * Runnable that copies a download record's progress to the DisplayLogic2 button. For example,
 * progress 45 sets a percent of 45.0 and a speed value of 0.45. The record is read when the
 * runnable runs, not when it is built.
 */
package com.sina.sina973.bussiness.gamedownload;

import com.sina.sina973.bussiness.downloader.DownloadRecord;

class ProgressUpdateRunnable1 implements Runnable {
    final DownloadRecord record;
    final DisplayLogic2 displayLogic;

    ProgressUpdateRunnable1(DisplayLogic2 view, DownloadRecord record) {
        super();
        this.displayLogic = view;
        this.record = record;
    }

    @Override
    public void run() {
        this.displayLogic.button.setProgressPercent((float) this.record.getProgress());
        this.displayLogic.button.setSpeedValue(((float) this.record.getProgress()) / 100);
    }
}
