/*
 * Runnable that resets the label after a download is removed. If the game's package is still
 * installed it sets state 1002 with one label; otherwise it sets state 1001 with another.
 */
package com.sina.sina973.bussiness.gamedownload;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.utils.AppUtils;

class RefreshLabelTask implements Runnable {
    final DisplayDownloadListener owner;

    RefreshLabelTask(DisplayDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AppUtils.isPackageInstalled(RunningEnvironment.getInstance().getApplicationContext(), owner.displayLogic.button.gameDetail.getIdentifier())) {
            owner.displayLogic.button.setDownloadState(1002);
            owner.displayLogic.button.setButtonText("\u66f4\u65b0");
        } else {
            owner.displayLogic.button.setDownloadState(1001);
            owner.displayLogic.button.setButtonText("\u4e0b\u8f7d");
        }
    }
}
