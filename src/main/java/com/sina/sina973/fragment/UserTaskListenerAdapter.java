/*
 * Task listener whose success and error callbacks do nothing. It only holds the UserTaskFragment
 * it was created for, so it can be passed wherever UsrTaskManager expects a TaskListener.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

class UserTaskListenerAdapter implements UsrTaskManager.TaskListener {
    final UserTaskFragment owner;

    UserTaskListenerAdapter(UserTaskFragment userTaskFragment) {
        owner = userTaskFragment;
    }

    @Override
    public void onSuccess(String taskKey, long finishTime, String finishDate) {
    }

    @Override
    public void onError(String errorMsg, String taskKey) {
    }
}
