/*
 * Reports the result of a red-packet creation request that RedPacketShareHandler sends for a user
 * who is logged in and has agreed, using the activity passed in.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.RedPacketICreatedActivity;
import com.sina.sina973.custom.view.ToastHelper;

class RedPacketResultCallback implements TaskCallback {

	final RedPacketShareHandler owner;

	final Activity activity;

	RedPacketResultCallback(RedPacketShareHandler owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onResult(TaskModel task) {
		if (task != null) {

			// Only a result equal to "200", ignoring case, counts as success, giving a success
			// toast and then RedPacketICreatedActivity; any other result gives the failure toast.
			if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
				ToastHelper toast = new ToastHelper(activity);
				toast.setText("红包任务创建成功");
				toast.show();
				Intent intent = new Intent(activity,
						RedPacketICreatedActivity.class);
				activity.startActivity(intent);
			} else {
				ToastHelper toast = new ToastHelper(activity);
				toast.setText("红包任务创建失败");
				toast.show();
			}

		} else {
			// A null task is treated as a failed creation.
			ToastHelper toast = new ToastHelper(activity);
			toast.setText("红包任务创建失败");
			toast.show();
		}

	}

}
