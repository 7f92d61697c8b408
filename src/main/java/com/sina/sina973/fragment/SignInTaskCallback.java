package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

/**
 * Result of the "sign_in" user task run before a game is played; both outcomes are ignored, as the
 * task runs without a limit alert.
 */
class SignInTaskCallback implements UsrTaskManager.TaskCallback {
    final SignInRunnable owner;

    SignInTaskCallback(SignInRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String taskKey, long amount, String msg) {
    }

    @Override
    public void onError(String taskKey, String msg) {
    }
}
