package com.sina.sina973.bussiness.downloader;

/**
 * Told of the state changes of one download task, on the main thread. TaskActionReceiver calls
 * the first group; each passes on to the callback of the second group that a listener implements.
 */
public interface DownloadListener {

    default void onTaskAdded(DownloadRecord record) {
        onCreated(record);
        onQueued(record);
    }

    default void onStart(DownloadRecord record) {
        onStarted(record);
    }

    default void onResume(DownloadRecord record) {
        onStarted(record);
    }

    default void onReenqueue(DownloadRecord record) {
        onWaiting(record);
    }

    default void onFailed(DownloadRecord record, String error) {
        onError(record, error);
    }

    default void onFinished(DownloadRecord record) {
        onComplete(record);
    }

    default void onCanceled(String taskId) {
        onRemoved(taskId);
    }

    default void onFileLengthSet(DownloadRecord record) {
    }

    default void onCreated(DownloadRecord record) {
    }

    default void onQueued(DownloadRecord record) {
    }

    default void onStarted(DownloadRecord record) {
    }

    default void onWaiting(DownloadRecord record) {
    }

    default void onProgress(DownloadRecord record, float progress) {
    }

    default void onPaused(DownloadRecord record) {
    }

    default void onStopped(DownloadRecord record) {
    }

    default void onError(DownloadRecord record, String error) {
    }

    default void onComplete(DownloadRecord record) {
    }

    default void onRemoved(String taskId) {
    }
}
