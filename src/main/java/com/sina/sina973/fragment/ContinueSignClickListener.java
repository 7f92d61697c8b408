package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.sharesdk.UserManager;

/**
 * The sign-in button of the task list header: runs today's "sign_in" user task, with the alert
 * shown when the task's limit is reached. A user who is not logged in is sent to log in.
 */
class ContinueSignClickListener implements View.OnClickListener {
    final TaskListFragment fragment;

    ContinueSignClickListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(fragment.getActivity());
            return;
        }
        UsrTaskManager.getInstance().doTask("sign_in", (UsrTaskAdditionObj) null, 1, true, null);
    }
}
