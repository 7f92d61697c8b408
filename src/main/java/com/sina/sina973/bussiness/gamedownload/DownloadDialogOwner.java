package com.sina.sina973.bussiness.gamedownload;

/**
 * Owns a download dialog and the callback its button runs.
 */
class DownloadDialogOwner {

    interface Callback {
        void onDialogClick();
    }

    Callback callback;
}
