/*
 * Receives download broadcasts and forwards each one to the listeners that DownloadManager2 holds
 * for the task id carried in the intent. The record is read from the intent once, before the
 * action switch, and each action maps to one DownloadListener callback. Most actions return early
 * when no listener is registered. The finished action still goes on to notify
 * DownloadLaunchManager, DownloadManager and GameActionTracker.
 */
package com.sina.sina973.bussiness.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import c.f.a.a.launch.GameActionTracker;

import com.sina.sina973.bussiness.usrTask.DownloadLaunchManager;
import com.sina.sina973.utils.CollectionUtils;

import java.util.List;

/**
 * Dispatches download broadcasts to the listeners registered for the task id carried in the intent.
 */
class TaskActionReceiver extends BroadcastReceiver {
    /**
     * Supplies the listener lists; the receiver keeps no listeners of its own.
     */
    final DownloadManager2 manager;
    TaskActionReceiver(DownloadManager2 manager) {
        this.manager = manager;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final DownloadRecord record = DownloadManager2.getRecordFromIntent(intent);
        List<DownloadListener> listeners;
        switch (intent.getAction()) {
            case "com.sina.sina97973.action_start":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;
                for (DownloadListener downloadListener : listeners) {
                    downloadListener.onStart(record);
                }
                break;
            case "com.sina.sina97973.action_progress":
                // Progress is the intent's increase length divided by the total length including
                // expansion files, computed as a float: 10485760 of 20971520 gives 0.5, and a
                // missing extra gives 0.
                int newLength = intent.getIntExtra("com.sina.sina97973.extra_increase_length", 0);
                // Progress needs the record's total length, so without a record in the intent,
                // handling ends before any listener lookup.
                if (record == null)
                    return;

                float progress = newLength / (record.getFileLengthWithExpansionRequest() * 1.0f);

                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;
                for (DownloadListener downloadListener : listeners) {
                    downloadListener.onProgress(record, progress);
                }
                break;
            case "com.sina.sina97973.action_reenqueue":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;
                for (DownloadListener downloadListener : listeners) {
                    downloadListener.onReenqueue(record);
                }
                break;
            case "com.sina.sina97973.action_paused":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;
                for (DownloadListener downloadListener : listeners) {
                    downloadListener.onPaused(record);
                }
                break;
            case "com.sina.sina97973.action_canceled":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;
                // Cancel callbacks receive the task id rather than the record.
                String taskId = intent.getStringExtra("com.sina.sina97973.extra_task_id");
                for (DownloadListener downloadListener : listeners) {
                    downloadListener.onCanceled(taskId);
                }
                break;
            case "com.sina.sina97973.action_resume":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;
                for (DownloadListener downloadListener : listeners) {
                    downloadListener.onResume(record);
                }
                break;
            case "com.sina.sina97973.action_failed":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;
                for (DownloadListener downloadListener : listeners) {
                    // getStringExtra gives null when the intent carries no error message, and that
                    // null is passed on as is.
                    downloadListener.onFailed(record, intent.getStringExtra("com.sina.sina97973.extra_error_msg"));
                }
                break;

            case "com.sina.sina97973.action_finished":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                // Unlike the other actions, an empty listener list does not return here, so the
                // notifications below run for every finished broadcast.
                if (!CollectionUtils.isEmpty(listeners)){
                    for (DownloadListener downloadListener : listeners) {
                        downloadListener.onFinished(record);
                    }
                }

                // The same package name goes to DownloadLaunchManager and, after DownloadManager
                // handles the finished record, to GameActionTracker as a "download" action.
                DownloadLaunchManager.getInstance().onGameDownloaded(record.getDownloadPackageName());
                DownloadManager.getInstance().onDownloadFinished(record);

                GameActionTracker.getInstance().sendAction("download", record.getDownloadPackageName());

                break;
            case "com.sina.sina97973.action_file_length_set":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;

                for (DownloadListener downloadListener : listeners) {
                    downloadListener.onFileLengthSet(record);
                }
                break;
            case "com.sina.sina97973.action_new_task_add":
                listeners = manager.getListeners(intent.getStringExtra("com.sina.sina97973.extra_task_id"));
                if (CollectionUtils.isEmpty(listeners))
                    return;

                for (DownloadListener downloadListener : listeners) {
                    downloadListener.onTaskAdded(record);
                }
                break;
            // Actions not listed above are ignored.
            default:
                break;
        }
    }
}
