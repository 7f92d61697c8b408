/*
 * Sets the praise switch of the push settings fragment from the request result: result "200" turns
 * it on, and anything else, including a null result, turns it off.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class TaskResultListener
        implements TaskCallback
{
    final RecommendPushSettingsFragment.SwitchChangeListener owner;

    TaskResultListener(RecommendPushSettingsFragment.SwitchChangeListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel)
    {
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            owner.outer.praiseSwitch.setState(true);
        }else{
            owner.outer.praiseSwitch.setState(false);
        }
    }
}
