/*
 * A UsrTaskManager.TaskCallback whose two methods have empty bodies, so errors and successes, with
 * their sort code, credit total and prize set id, have no effect.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

class UsrTaskReportCallback implements UsrTaskManager.TaskCallback {
    final CommentDetailFragment.VoteTaskCallback callback;

    UsrTaskReportCallback(CommentDetailFragment.VoteTaskCallback voteTaskCallback) {
        this.callback = voteTaskCallback;
    }

    @Override
    public void onError(String sortCode, String msg) {

    }

    @Override
    public void onSuccess(String sortCode, long totalCredit, String prizeSetId) {

    }
}
