/*
 * Reports the result of the red-packet creation request sent after agreement, using the activity
 * held by its PromoteAgreeRedPacket owner.
 */
package com.sina.sina973.bussiness.share;

import android.content.Intent;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.RedPacketICreatedActivity;
import com.sina.sina973.custom.view.ToastHelper;

class RedPacketCreateCallback implements TaskCallback{

	final PromoteAgreeRedPacket owner;
	
	RedPacketCreateCallback(PromoteAgreeRedPacket owner){
		this.owner = owner;
	}


	@Override
	public void onResult(TaskModel task) {
		if (task != null) {


			// Success needs the result text to equal "200", case ignored; it shows a toast and
			// opens RedPacketICreatedActivity.
			if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
				ToastHelper toast = new ToastHelper(owner.activity);
				toast.setText("红包任务创建成功");
				toast.show();
				Intent intent = new Intent(owner.activity,
						RedPacketICreatedActivity.class);
				owner.activity.startActivity(intent);
			} else {
				ToastHelper toast = new ToastHelper(owner.activity);
				toast.setText("红包任务创建失败");
				toast.show();

			}

		} else {
			// A null task gets the same failure toast as any result other than "200".
			ToastHelper toast = new ToastHelper(owner.activity);
			toast.setText("红包任务创建失败");
			toast.show();
		}
		
	}

	
	
}
