package com.sina.sina973.sharesdk;

/**
 * The video could not be downloaded whole: closes the download dialog and, unless the user
 * cancelled, offers to share without it or try again.
 */
class VideoFailedCallback implements Runnable {
    final VideoDownloadTask task;

    VideoFailedCallback(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.dialog != null) {
            task.owner.dialog.dismiss();
        }
        if (!task.owner.videoDownloadCancelled) {
            task.owner.showDownloadFailedDialog(task.model);
        }
    }
}
