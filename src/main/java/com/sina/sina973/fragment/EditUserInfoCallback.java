/*
 * Handles the answer to a user-info edit made for an AvatarUploadRunnable. It first closes the
 * loading dialog of that runnable's fragment. On a "200" result it toasts success and passes the
 * returned head URL to updateAvatar; on any other result it toasts failure.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.EditUserInfoModel;

/**
 * 编辑用户信息回调函数
 */
class EditUserInfoCallback implements TaskCallback {

    final AvatarUploadRunnable fragment;

    EditUserInfoCallback(AvatarUploadRunnable fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(TaskModel task) {

        if (fragment.fragment.loadingDialog != null) {
            fragment.fragment.loadingDialog.dismiss();
        }
        // A null task only closes the dialog, and no toast is shown.
        if (task != null) {
            // The result string is compared to "200" ignoring case, and any other value, null
            // included, takes the failure branch.
            if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                EditUserInfoModel model = (EditUserInfoModel)task
                        .getReturnModel();
                ToastHelper ht_success = new ToastHelper(fragment.fragment.getActivity());
                ht_success.setText3("上传成功");
                ht_success.show();
                fragment.fragment.updateAvatar(model.getHeadUrl());

            } else {
                ToastHelper ht_error = new ToastHelper(fragment.fragment.getActivity());
                ht_error.setText3("上传失败");
                ht_error.show();
            }
        }
    }
}
