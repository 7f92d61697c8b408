/*
 * Sets the reply switch of the outer push settings fragment from a task result: on when the result
 * is "200", and off for any other result, including null.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class WithdrawResultListener implements TaskCallback{

    final RecommendPushSettingsFragment.SwitchChangeListener owner;

    WithdrawResultListener(RecommendPushSettingsFragment.SwitchChangeListener owner){
        this.owner = owner;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            owner.outer.replySwitch.setState(true);
        } else {
            owner.outer.replySwitch.setState(false);
        }
    }
}
