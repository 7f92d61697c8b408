/*
 * Sets the reply push switch from the result of a settings request. A result of "200" turns the
 * switch off, and any other result turns it on.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class SuccessStatusListener implements TaskCallback {
    final RecommendPushSettingsFragment.SwitchChangeListener holder;

    SuccessStatusListener(RecommendPushSettingsFragment.SwitchChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public void onTaskResult(TaskModel t) {
        // t must be non-null. A null result string makes equalsIgnoreCase return false, so it
        // falls through to the else branch.
        if (String.valueOf(200).equalsIgnoreCase(t.getResult())) {
            holder.outer.replySwitch.setState(false);
        } else {
            holder.outer.replySwitch.setState(true);
        }
    }
}
