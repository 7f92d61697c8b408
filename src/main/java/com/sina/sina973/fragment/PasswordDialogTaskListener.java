/*
 * Reports a password change result on the gesture password screen. It hides the loading dialog
 * when it is shown. On failure it toasts the server message or a fixed text, and on success it
 * toasts a confirmation and closes the activity.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.PhoneBindRequest;

class PasswordDialogTaskListener implements PhoneBindRequest.PasswordCallback {
    final ModifyGesturePasswordFragment fragment;

    PasswordDialogTaskListener(ModifyGesturePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPasswordChangeFailed(TaskModel model) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismissDialog();
        }
        // A null or empty message falls back to the fixed failure text. TextUtils.isEmpty covers
        // both cases.
        if (!TextUtils.isEmpty(model.getMessage())) {
            fragment.showToast(model.getMessage());
        } else {
            fragment.showToast("密码修改失败！");
        }
    }

    @Override
    public void onPasswordChangeSucceeded(TaskModel model) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismissDialog();
        }
        fragment.showToast("密码修改成功！");
        fragment.finishActivity();
    }
}
