/*
 * Handles the reply to the withdraw fee query. When a return model is present, it opens or reuses
 * the fragment's withdraw dialog and fills in the handling, tax, pay and actual values; otherwise
 * it shows the server message or a fixed fallback as a toast. Nothing happens once the page is no
 * longer active.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import core.framework.app.module.withdraw.WithdrawDialog;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.WithdrawDesReturnModel;

class WithdrawCallback implements TaskCallback {
    final WithdrawFragment fragment;

    WithdrawCallback(WithdrawFragment outer) {
        fragment = outer;
    }


    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // The progress dialog is closed first on both paths.
        if (fragment.isPageActive()) {
            fragment.dismissProgressDialog();
            if (taskModel.getReturnModel() != null) {

                WithdrawDesReturnModel withdrawDesReturnModel;
                try {
                    withdrawDesReturnModel = (WithdrawDesReturnModel) taskModel.getReturnModel();
                    // The dialog is created once and kept on the fragment, and later replies reuse
                    // it with fresh listeners.
                    if (fragment.withdrawDialog == null) {
                        fragment.withdrawDialog = new WithdrawDialog(fragment.getActivity());                    //提现的dialog
                    }
                    fragment.withdrawDialog.setConfirmListener(new DialogConfirmListener(this));
                    fragment.withdrawDialog.setCancelListener(new DismissDialogListener3(this));
                    fragment.withdrawDialog.show();
                    // resetViews runs after show and before the values are set, so each reply
                    // starts from cleared fields.
                    fragment.withdrawDialog.resetViews();

                    fragment.withdrawDialog.setHandleDescription(withdrawDesReturnModel.getHandleDescription());
                    fragment.withdrawDialog.setTaxDescription(withdrawDesReturnModel.getTaxDescription());
                    fragment.withdrawDialog.setPayValue(withdrawDesReturnModel.getPayValue());
                    fragment.withdrawDialog.setTaxValue(withdrawDesReturnModel.getTaxValue());
                    fragment.withdrawDialog.setHandleValue(withdrawDesReturnModel.getHandleValue());
                    fragment.withdrawDialog.setActualValue(withdrawDesReturnModel.getActualValue());
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.dismissProgressDialog();
                }

            } else {
                String message = taskModel.getMessage();
                // A null or empty server message falls back to the fixed failure text.
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper toastHelper = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
                    toastHelper.setText3(message);
                    toastHelper.show();
                } else {
                    ToastHelper toastHelper = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
                    toastHelper.setText3("提现申请失败，请稍后再试！");
                    toastHelper.show();
                }
                fragment.dismissProgressDialog();
            }
        }
    }
}
