package com.sina.sina973.bussiness.usrTask;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.task.TaskView;

/**
 * Shows a finished task and its reward on the owner's shared task view, creating that view first
 * if it does not exist yet. The title is the task's name.
 */
class TaskRewardReporter implements Runnable {
    final UsrTaskManager owner;
    final String taskName;
    final long rewardAmount;

    TaskRewardReporter(UsrTaskManager owner, String taskName, long rewardAmount) {
        this.owner = owner;
        this.taskName = taskName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void run() {
        if (owner.taskView == null) {
            owner.taskView = new TaskView(RunningEnvironment.getInstance().getApplicationContext());
        }
        owner.taskView.setTitle("完成" + (taskName != null ? taskName : ""));
        owner.taskView.setReward("+" + rewardAmount + "M币");
        owner.taskView.show();
    }
}
