/*
 * When run, asks UsrTaskManager to perform the "sign_in" task with no addition object and the
 * arguments 1 and false, reporting to a new SignInTaskCallback.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

class SignInRunnable implements Runnable {
    final OpenGamePlayClickListener owner;

    SignInRunnable(OpenGamePlayClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        UsrTaskManager.getInstance().doTask("sign_in", (UsrTaskAdditionObj) null, 1, false, new SignInTaskCallback(this));
    }
}
