/*
 * Task callback whose error and success methods both do nothing; the follow-task callback it
 * stores is not read by either method.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

class EmptyUserTaskListener implements UsrTaskManager.TaskCallback {
    final FollowTaskCallback fragment;

    EmptyUserTaskListener(FollowTaskCallback callback) {
        this.fragment = callback;
    }

    @Override
    public void onError(String taskId, String message) {
    }

    @Override
    public void onSuccess(String taskId, long count, String message) {
    }
}
