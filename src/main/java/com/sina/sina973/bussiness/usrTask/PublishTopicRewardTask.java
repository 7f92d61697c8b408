package com.sina.sina973.bussiness.usrTask;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.task.TaskView;

class PublishTopicRewardTask implements Runnable {
    final UsrTaskManager owner;
    final long rewardAmount;

    PublishTopicRewardTask(UsrTaskManager owner, long rewardAmount) {
        this.owner = owner;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void run() {
        // The one task view on UsrTaskManager is created on first use and then reused by all reward
        // tasks; the application context keeps it tied to no activity.
        if (owner.taskView == null) {
            owner.taskView = new TaskView(RunningEnvironment.getInstance().getApplicationContext());
        }
        owner.taskView.setTitle("完成发表主题");
        owner.taskView.setReward("+" + rewardAmount + "M币");
        owner.taskView.show();
    }
}
