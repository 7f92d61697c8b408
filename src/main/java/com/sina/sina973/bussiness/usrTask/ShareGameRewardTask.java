/*
 * Shows UsrTaskManager's shared reward view for sharing a game. The view is created lazily with
 * the application context, then its title and reward text are set and it is shown.
 */
package com.sina.sina973.bussiness.usrTask;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.task.TaskView;

class ShareGameRewardTask implements Runnable {
    final UsrTaskManager owner;
    final long rewardAmount;

    ShareGameRewardTask(UsrTaskManager owner, long rewardAmount) {
        this.owner = owner;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void run() {
        if (owner.taskView == null) {
            owner.taskView = new TaskView(RunningEnvironment.getInstance().getApplicationContext());
        }
        owner.taskView.setTitle("完成分享游戏");
        // For example, rewardAmount 10 gives the reward text "+10M币".
        owner.taskView.setReward("+" + rewardAmount + "M币");
        owner.taskView.show();
    }
}
