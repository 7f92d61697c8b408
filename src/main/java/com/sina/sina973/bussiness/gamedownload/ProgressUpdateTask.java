/*
 * Runnable posted to the button to apply one captured progress value. For example, 42 sets percent
 * 42 and colour fill 0.42.
 */
package com.sina.sina973.bussiness.gamedownload;

class ProgressUpdateTask implements Runnable {
    final DisplayDownloadListener owner;
    final int progress;

    ProgressUpdateTask(DisplayDownloadListener owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.displayLogic.button.setProgressPercent(progress);
        owner.displayLogic.button.setSpeedValue(progress / 100f);
    }
}
