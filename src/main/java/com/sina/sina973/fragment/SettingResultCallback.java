/*
 * Handles the reply to a pay-password setting request. Both outcomes first dismiss the fragment's
 * loading dialog if it is showing. Failure then shows the server message, and success shows a
 * toast and calls finishWithTarget.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.PhoneBindRequest;

class SettingResultCallback implements PhoneBindRequest.PhoneBindCallback {
	final PayPasswordSettingsFragment outer;

	SettingResultCallback(PayPasswordSettingsFragment fragment) {
		this.outer = fragment;
	}
	@Override
	public void onRequestFailure(TaskModel model) {
		if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
			outer.loadingDialog.dismissLoading();
		}
		// A null or empty message falls back to the fixed failure text.
		if (!TextUtils.isEmpty(model.getMessage())) {
			outer.showToast(model.getMessage());
		} else {
			outer.showToast("设置失败！");
		}
	}

	@Override
	public void onRequestSuccess(TaskModel t) {
		if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
			outer.loadingDialog.dismissLoading();
		}
		outer.showToast("设置成功 ！");
		outer.finishWithTarget();

	}
}
