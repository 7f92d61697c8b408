/*
 * Handles the result of the new phone bind. Both outcomes close the progress dialog if it is
 * showing. Success shows a tip and leaves the page; a failure shows the server's message or a
 * fixed fallback.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.PhoneBindRequest;

/**
 * Result of binding the new phone number on the change-phone page: the progress dialog closes;
 * success leaves the page, a failure shows the server's message.
 */
class PhoneBindCallback implements PhoneBindRequest.PhoneBindCallback {
    final ChangePhoneFragment owner;

    PhoneBindCallback(ChangePhoneFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRequestSuccess(TaskModel taskModel) {
        // No dialog is touched once the fragment has left its activity.
        if (owner.getActivity() == null) {
            return;
        }
        // The dialog is dismissed only while it is showing.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismissDialog();
        }
        // The tip is shown first, then exitPage runs.
        owner.showTipDialog("修改成功！");
        owner.exitPage();
    }

    @Override
    public void onRequestFailure(TaskModel taskModel) {
        if (owner.getActivity() == null) {
            return;
        }
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismissDialog();
        }
        // A null task or an empty message falls back to the fixed failure text.
        if (taskModel != null && !TextUtils.isEmpty(taskModel.getMessage())) {
            owner.showTipDialog(taskModel.getMessage());
        } else {
            owner.showTipDialog("修改失败！");
        }
    }
}
