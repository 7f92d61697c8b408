/*
 * UsrTaskManager callback whose success and error handlers both do nothing; it holds the
 * FollowCountTaskCallback passed to it.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

class UserTaskListener implements UsrTaskManager.TaskCallback {

    final FollowCountTaskCallback owner;

    UserTaskListener(FollowCountTaskCallback callback) {
        owner = callback;
    }

    @Override
    public void onSuccess(String s, long l, String s2) {

    }

    @Override
    public void onError(String s, String s2) {

    }

}
