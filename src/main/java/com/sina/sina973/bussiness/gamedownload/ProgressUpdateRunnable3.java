/*
 * Runnable that pushes a download record's progress to the DisplayLogic2 button. For example,
 * progress 10 gives a percent of 10.0 and a speed value of 0.1. The record is read only when the
 * runnable runs.
 */
package com.sina.sina973.bussiness.gamedownload;

import com.sina.sina973.bussiness.downloader.DownloadRecord;

class ProgressUpdateRunnable3 implements Runnable {
    final DownloadRecord record;
    final DisplayLogic2 displayLogic;

    ProgressUpdateRunnable3(DisplayLogic2 view, DownloadRecord record) {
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
