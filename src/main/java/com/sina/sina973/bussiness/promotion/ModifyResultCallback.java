/*
 * Handles the result of the birthday edit sent by BirthdayEditRunnable. It closes the loading
 * dialog and toasts the outcome. On success it posts NotifyUserInfoRunnable to the activity's UI
 * thread and asks AccountInfoManager to refresh the current account for SyncReason.USER_INFO.
 */
package com.sina.sina973.bussiness.promotion;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;

/**
 * 修改结果的回调
 */
class ModifyResultCallback implements TaskCallback {
    final BirthdayEditRunnable holder;
    /**
     * The loading dialog that BirthdayEditRunnable showed; it is dismissed before the result is
     * checked, so it closes on both success and failure.
     */
    final LoadingDialog loadingDialog;

    ModifyResultCallback(BirthdayEditRunnable holder, LoadingDialog loadingDialog){
        this.holder = holder;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onTaskFinished(TaskModel model) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Success means a result equal to "200", ignoring case; any other value, including null,
        // takes the failure toast.
        if (String.valueOf(200).equalsIgnoreCase(model.getResult())) {
            // holder.holder.picker walks from this callback through the runnable and the click
            // handler to the shared DatePickerDialog.
            ToastHelper toastHelper = new ToastHelper(holder.holder.picker.activity);
            toastHelper.setText3("修改成功");
            toastHelper.show();
            holder.holder.picker.activity.runOnUiThread(new NotifyUserInfoRunnable(this));
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.USER_INFO);
        } else {
            ToastHelper toastHelper = new ToastHelper(holder.holder.picker.activity);
            toastHelper.setText3("修改失败");
            toastHelper.show();
        }

    }
}
