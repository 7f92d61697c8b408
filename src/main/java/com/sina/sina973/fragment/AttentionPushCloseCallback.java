package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Result of turning the "someone followed me" push off: a result of "200" leaves the switch off,
 * anything else turns it back on.
 */
class AttentionPushCloseCallback implements TaskCallback {
    final RecommendPushSettingsFragment.SwitchChangeListener holder;

    AttentionPushCloseCallback(RecommendPushSettingsFragment.SwitchChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            holder.outer.attentionSwitch.setState(false);
        } else {
            holder.outer.attentionSwitch.setState(true);
        }
    }
}
