package com.sina.sina973.bussiness.gamedownload;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * Whether a game may be downloaded: its apply mode is the awailable one or 4 (test).
 */
class DownloadChecker {

    private DownloadChecker() {
    }

    static boolean canDownload(MaoZhuaGameDetailModel model) {
        return model.getApplyMode() == DisplayLogic2.DownloadState.awailable.ordinal()
                || model.getApplyMode() == 4;
    }
}
