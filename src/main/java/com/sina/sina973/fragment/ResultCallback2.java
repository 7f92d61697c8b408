/*
 * Receives a finished network task and sets the attention switch on the listener's outer fragment,
 * turning it on only when the task result is "200".
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class ResultCallback2 implements TaskCallback {
    final RecommendPushSettingsFragment.SwitchChangeListener binder;

    ResultCallback2(RecommendPushSettingsFragment.SwitchChangeListener binder) {
        this.binder = binder;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Comparing from the literal side means a null result gives false and turns the switch off
        // instead of throwing.
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            this.binder.outer.attentionSwitch.setState(true);
        } else {
            this.binder.outer.attentionSwitch.setState(false);
        }
    }

}
