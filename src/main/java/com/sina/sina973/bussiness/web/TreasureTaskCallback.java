/*
 * Handles the outcome of the dig_treasure_box task. On error it shows a toast with the server's
 * message, reusing it across errors, and re-enables the button. On success it adds one to the
 * stored dig count, reads the countdown and rewards, saves progress and refreshes the fragment. If
 * the view is still available, it keeps the box inactive and shows a reward dialog. The dialog has
 * either a countdown to the next reward or, when the countdown is -1, tomorrow's reward.
 */
package com.sina.sina973.bussiness.web;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.bussiness.usrTask.TaskRewardDialog;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.custom.view.ToastHelper;

import core.task.treasure.box.timer.TreasureBoxManager;

class TreasureTaskCallback implements UsrTaskManager.TaskCallback {
    final TreasureClickListener outer;

    TreasureTaskCallback(TreasureClickListener clickListener) {
        outer = clickListener;
    }

    public void onError(String taskType, String message) {
        // The toast is created once and kept on the fragment. A null message shows whatever text
        // it last held.
        if (outer.outer.errorToast == null) {
            outer.outer.errorToast = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
        }
        if (message != null) {
            outer.outer.errorToast.setText3(message);
        }
        outer.outer.errorToast.show();
        outer.outer.treasureBoxButton.setClickable(true);
    }

    public void onSuccess(String taskType, long amount, String message) {
        // For example, a stored count of 2 is saved as 3 before the countdown and rewards are
        // read.
        long digCount = 1L + TreasureBoxManager.getInstance().getDigCount();
        TreasureBoxManager.getInstance().setDigCount(digCount);
        outer.outer.treasureCountdown = TreasureBoxManager.getInstance().getCountdown();
        long coinReward = TreasureBoxManager.getInstance().getCoinReward();
        long nextReward = TreasureBoxManager.getInstance().getNextReward();
        TreasureBoxManager.getInstance().saveProgress();
        outer.outer.updateTreasureState();
        if (this.outer.outer.isViewAvailable()) {
            this.outer.outer.treasureBoxButton.setClickable(false);
            this.outer.outer.setTreasureBoxActive(false);


            // A countdown of -1 selects the tomorrow dialog, whose button uses
            // TreasureFinishedClickListener instead of a plain dismiss.
            if (this.outer.outer.treasureCountdown != -1L) {
                //显示领取的M币金额
                TaskRewardDialog rewardDialog = new TaskRewardDialog(this.outer.outer.getActivity());
                rewardDialog.setPositiveListener(new DismissClickListener(this));
                rewardDialog.show();
                rewardDialog.showCountdownWithReward(this.outer.outer.treasureCountdown, nextReward);
                // For example, a coin reward of 50 reads "+50M币".
                rewardDialog.setMessage("+" + coinReward + "M币");
            } else {
                TaskRewardDialog rewardDialog = new TaskRewardDialog(this.outer.outer.getActivity());
                rewardDialog.setPositiveListener(new TreasureFinishedClickListener(this));
                rewardDialog.show();
                rewardDialog.showTomorrowReward(nextReward);
                rewardDialog.setMessage("+" + coinReward + "M币");
            }
        }
    }
}
