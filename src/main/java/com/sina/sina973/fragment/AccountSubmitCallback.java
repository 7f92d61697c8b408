/*
 * Handles the server reply to a withdrawal-account submission for WithDrawAccountSettingsFragment.
 * A result of "200" with a return model refreshes all account info. It then shows the server
 * message or a default success text, marks the activity RESULT_OK, opens
 * WithDrawAccountReviewingActivity and finishes the current activity. Any other reply only shows
 * the message or a default failure text, and both paths then dismiss the fragment's loading dialog
 * if one exists.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.WithDrawAccountReviewingActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;

class AccountSubmitCallback implements TaskCallback {
	final WithDrawAccountSettingsFragment fragment;
	AccountSubmitCallback(WithDrawAccountSettingsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onTaskFinished(TaskModel model) {
		// The result is compared as the text "200", ignoring case; a 200 result with a null return
		// model still takes the failure branch.
		if (String.valueOf(200).equalsIgnoreCase(model.getResult())
				&& model.getReturnModel() != null) {
			
			AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);			
			String message = model.getMessage();
			message = TextUtils.isEmpty(message) ? "资料提交成功，等待审核！" : message;
			fragment.showMessage(message);	
			// The result is set before finish so that the caller of this activity receives
			// RESULT_OK.
			fragment.getActivity().setResult(Activity.RESULT_OK);

			Intent i = new Intent(fragment.getActivity(), WithDrawAccountReviewingActivity.class);
			fragment.getActivity().startActivity(i);
			fragment.getActivity().finish();
		} else {
			String message = model.getMessage();
			message = TextUtils.isEmpty(message) ? "设置失败，请稍后再试！" : message;
			fragment.showMessage(message);
		}
		LoadingDialog loadingDialog = fragment.loadingDialog;
		if (loadingDialog != null)
			loadingDialog.dismissLoading();
	}
}
