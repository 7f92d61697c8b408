/*
 * Callback for a task tied to RecommendPushSettingsFragment that sets the praise switch from the
 * task result.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class LoadStateCallback implements TaskCallback {

    final RecommendPushSettingsFragment binder;

    LoadStateCallback(RecommendPushSettingsFragment resultBinder) {
        binder = resultBinder;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // A result of "200" (ignoring case) turns the switch off; any other result, including
        // null, turns it on.
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            binder.praiseSwitch.setState(false);
        } else {
            binder.praiseSwitch.setState(true);
        }
    }
}
