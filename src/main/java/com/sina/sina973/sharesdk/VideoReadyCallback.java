package com.sina.sina973.sharesdk;

/**
 * The video of the pending share is on disk: closes the download dialog and shares with it.
 */
class VideoReadyCallback implements Runnable {
    final VideoDownloadTask task;

    VideoReadyCallback(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.dialog != null) {
            task.owner.dialog.dismiss();
        }
        task.owner.shareToWeibo(task.model);
    }
}
