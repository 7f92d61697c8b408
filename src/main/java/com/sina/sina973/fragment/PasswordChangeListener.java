/*
 * Handles the outcome of a password change on the gesture password screen. Both paths first hide
 * the loading dialog if it is showing. A failure shows the server's message, or a fixed fallback
 * when that message is empty. A success shows a confirmation and finishes the activity.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.PhoneBindRequest;

class PasswordChangeListener implements PhoneBindRequest.PasswordCallback {
    final ModifyGesturePasswordFragment outer;

    PasswordChangeListener(ModifyGesturePasswordFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onPasswordChangeFailed(TaskModel model) {
        if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
            outer.loadingDialog.dismissDialog();
        }
        // model is read without a null check, so callers must pass a non-null model.
        if (!TextUtils.isEmpty(model.getMessage())) {
            outer.showToast(model.getMessage());
        } else {
            outer.showToast("密码修改失败！");
        }
    }

    @Override
    public void onPasswordChangeSucceeded(TaskModel model) {
        if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
            outer.loadingDialog.dismissDialog();
        }
        outer.showToast("密码修改成功！");
        outer.finishActivity();
    }
}
