/*
 * Shows UsrTaskManager's shared reward view for finishing play time. The view is created on first
 * use with the application context and is then reused; here its title and reward text are set and
 * it is shown.
 */
package com.sina.sina973.bussiness.usrTask;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.task.TaskView;

class PlayTimeRewardTask implements Runnable {
    final UsrTaskManager owner;
    final long rewardAmount;

    PlayTimeRewardTask(UsrTaskManager owner, long rewardAmount) {
        this.owner = owner;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void run() {
        if (owner.taskView == null) {
            owner.taskView = new TaskView(RunningEnvironment.getInstance().getApplicationContext());
        }
        owner.taskView.setTitle("完成游戏时长");
        // The reward text is "+", then the amount, then "M币"; for example, rewardAmount 20 gives
        // "+20M币".
        owner.taskView.setReward("+" + rewardAmount + "M币");
        owner.taskView.show();
    }
}
