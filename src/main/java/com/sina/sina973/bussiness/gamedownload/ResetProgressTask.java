/*
 * Runnable posted after a removal that sets the button's progress bar and colour fill back to
 * zero.
 */
package com.sina.sina973.bussiness.gamedownload;

class ResetProgressTask implements Runnable {
    final DisplayDownloadListener owner;

    ResetProgressTask(DisplayDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.displayLogic.button.setProgressPercent(0);
        owner.displayLogic.button.setSpeedValue(0f);
    }
}
