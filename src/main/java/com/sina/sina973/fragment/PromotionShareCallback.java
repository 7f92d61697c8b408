package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.RedPacketICreatedActivity;
import com.sina.sina973.custom.view.ToastHelper;

/**
 * Result of the red packet task asked for once the promotion agreement is accepted: success opens
 * the created-packets page. Only a result of "200" is a success.
 */
class PromotionShareCallback implements TaskCallback {
    final PromotionAgreeCallback owner;

    PromotionShareCallback(PromotionAgreeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        ToastHelper toast = new ToastHelper(owner.activity);
        if (task != null && String.valueOf(200).equalsIgnoreCase(task.getResult())) {
            toast.setText3("红包任务创建成功");
            toast.show();
            owner.activity.startActivity(new Intent(owner.activity, RedPacketICreatedActivity.class));
        } else {
            toast.setText3("红包任务创建失败");
            toast.show();
        }
    }
}
