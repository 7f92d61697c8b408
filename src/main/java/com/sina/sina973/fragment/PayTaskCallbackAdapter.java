/*
 * Task callback passed by the forum touch listener; onSuccess and onError are both empty, so the
 * result is dropped.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

class PayTaskCallbackAdapter implements UsrTaskManager.TaskCallback {
    final ForumTouchListener owner;

    PayTaskCallbackAdapter(ForumTouchListener touchListener) {
        this.owner = touchListener;
    }

    @Override
    public void onSuccess(String s, long l, String s1) {
    }

    @Override
    public void onError(String s, String s1) {
    }
}
