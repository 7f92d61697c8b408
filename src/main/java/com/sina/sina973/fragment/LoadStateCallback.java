package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class LoadStateCallback implements TaskCallback {

    final RecommendPushSettingsFragment.ResultBinder binder;

    LoadStateCallback(RecommendPushSettingsFragment.ResultBinder resultBinder) {
        binder = resultBinder;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            binder.owner.praiseSwitch.setState(false);
        } else {
            binder.owner.praiseSwitch.setState(true);
        }
    }
}
