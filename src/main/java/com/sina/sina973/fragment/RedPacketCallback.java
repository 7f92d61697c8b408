/*
 * Reports the outcome of creating a red-packet task: a null task or any result other than 200
 * shows a failure toast, and a 200 result shows a success toast and opens
 * RedPacketICreatedActivity.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.RedPacketICreatedActivity;
import com.sina.sina973.custom.view.ToastHelper;

class RedPacketCallback implements TaskCallback {
    final Activity activity;
    final ConfirmDialogFragment owner;

    RedPacketCallback(ConfirmDialogFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(TaskModel t) {
        if (t == null) {
            ToastHelper toast = new ToastHelper(this.activity);
            toast.setText3("红包任务创建失败");
            toast.show();
        } else if (String.valueOf(200).equalsIgnoreCase(t.getResult())) {
            ToastHelper toast2 = new ToastHelper(this.activity);
            toast2.setText3("红包任务创建成功");
            toast2.show();
            this.activity.startActivity(new Intent(this.activity, RedPacketICreatedActivity.class));
        } else {
            ToastHelper toast3 = new ToastHelper(this.activity);
            toast3.setText3("红包任务创建失败");
            toast3.show();
        }
    }
}
