/*
 * Task completion callback: each successful completion posts a new TaskCompleteEvent on the
 * default EventBus, and errors cause no action.
 */
package com.sina.sina973.bussiness.usrTask;

import core.feature.app.common.event.TaskCompleteEvent;

import org.greenrobot.eventbus.EventBus;

class TaskEventListener implements UsrTaskManager.TaskCallback {
    final DownloadLaunchManager manager;

    TaskEventListener(DownloadLaunchManager m) {
        manager = m;
    }

    @Override
    public void onSuccess(String taskAbsId, long withGood, String feelingsId) {
        EventBus.getDefault().post(new TaskCompleteEvent());
    }

    @Override
    public void onError(String tip1, String tip2) {
    }
}
