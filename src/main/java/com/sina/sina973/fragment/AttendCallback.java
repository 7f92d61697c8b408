/*
 * Handles a finished request by marking the listener's anchor as no longer attended, redrawing its
 * adapter, posting a RefreshEvent and showing an "unfollowed" toast.
 */
package com.sina.sina973.fragment;

import core.framework.app.event.model.RefreshEvent;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;

class AttendCallback implements TaskCallback {
    final UnfollowClickListener owner;

    AttendCallback(UnfollowClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        // The result is compared case-insensitively with "200"; any other result leaves the flag,
        // list and toast untouched.
        if (task.getResult().equalsIgnoreCase(String.valueOf(200))) {
            owner.anchor.setAttend(false);
            owner.adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new RefreshEvent());
            ToastHelper toast = new ToastHelper(owner.adapter.fragment.getActivity());
            toast.setText3("已取消关注");
            toast.show();
        }
    }
}
