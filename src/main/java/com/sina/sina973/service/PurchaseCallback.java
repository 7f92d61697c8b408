/*
 * Turns the purchase result into one reply: code 5 when the result string equals 200 ignoring case
 * and the return model says purchased, otherwise code 4.
 */
package com.sina.sina973.service;

import android.os.Bundle;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.returnmodel.PurchaseReturnmodel;

class PurchaseCallback implements TaskCallback {
	final LoginCheckTask task;

	PurchaseCallback(LoginCheckTask task) {
		this.task = task;
	}

	@Override
	public void onTaskFinished(TaskModel task) {
		try {
			Bundle bundle = null;
			if (task.getResult().equalsIgnoreCase(String.valueOf(200))) {
				PurchaseReturnmodel pur = (PurchaseReturnmodel) task.getReturnModel();
				if (pur != null && pur.isPurchase()) {
					// 5: 已购买
					this.task.service.replyToClient(5, null);
					return;
				} else if (pur != null) {
					// A returned but unpurchased model sends 4 with its error_code and error_msg;
					// a non-200 result sends 4 with a null bundle.
					bundle = new Bundle();
					bundle.putInt("error_code", pur.getErrorCode());
					bundle.putString("error_msg", pur.getErrorMsg());
				}
			}
			// 4: 拒绝
			this.task.service.replyToClient(4, bundle);
		} catch (Throwable e) {
			// A null result string or a model of another class throws and still yields 4, without
			// a bundle.
			e.printStackTrace();
			this.task.service.replyToClient(4, null);
		}
	}
}
