/*
 * Task callback for UsrTaskManager whose success and error handlers do nothing; it only holds a
 * reference to its owning ViewTouchListener.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

class EmptyTaskListener implements UsrTaskManager.TaskCallback {
    final ViewTouchListener owner;
    EmptyTaskListener(ViewTouchListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(String schema, long taskId, String name) {
    }

    @Override
    public void onError(String schema, String ex) {
    }
}
