package com.sina.sina973.adapter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.custom.view.task.TaskView;

/**
 * Result of declaring the "declare_game_comment" task after a vote on an evaluation: a reward is
 * shown in a task toast; an error shows nothing.
 */
class CaiTaskCallback implements UsrTaskManager.TaskCallback {
    final CommentAdapter adapter;

    CaiTaskCallback(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String taskKey, long amount, String msg) {
        if (amount <= 0) {
            return;
        }
        TaskView taskView = new TaskView(RunningEnvironment.getInstance().getApplicationContext());
        taskView.setTitle("踩评价");
        taskView.setDescription(msg);
        taskView.setReward("+" + amount + "M币");
        taskView.show();
    }

    @Override
    public void onError(String taskKey, String msg) {
    }
}
