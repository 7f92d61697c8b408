package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class WithdrawResultListener implements TaskCallback{

    final SwitchSettingFragment.SwitchChangeListener owner;

    WithdrawResultListener(SwitchSettingFragment.SwitchChangeListener owner){
        this.owner = owner;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // Only a "200" result passes true. Any other result, including null, passes false.
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            owner.fragment.replySwitch.b(true);
        } else {
            owner.fragment.replySwitch.b(false);
        }
    }
}
