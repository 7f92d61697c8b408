package com.sina.sina973.bussiness.pay.view;

import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.pay.dispatch.PayLauncher;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.utils.NetworkUtils;

/**
 * Starts payment for the checked channel when the confirm button is tapped.
 */
class PayConfirmClickListener implements View.OnClickListener {
    final PayDialog dialog;

    PayConfirmClickListener(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void onClick(View v) {
        // With nothing checked, the user is asked to pick a channel.
        if (dialog.payItemAdapter == null || dialog.payItemAdapter.getCheckedPosition() == -1) {
            Toast.makeText(dialog.activity, "请选择一种支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.selectedPayment = dialog.payItemAdapter.getItems().get(dialog.payItemAdapter.getCheckedPosition()).getPayInfo();
        if (dialog.selectedPayment != null) {
            if (NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                // Type 2 uses the wallet. The task starts with wallet use off, which asks the
                // gesture check first, and the dialog stays open; PayDialog.verifiedGesture pays
                // with the wallet once the check passes and dismisses it.
                if (dialog.selectedPayment.getPayType() == 2) {
                    if (dialog.verifyCallback != null) {
                        dialog.verifyCallback.setUseWallet(false);
                        dialog.paymentTask = PayLauncher.createPayTask(dialog.selectedPayment, dialog.activity, dialog.verifyCallback);
                        PayLauncher.startPayment(dialog.paymentTask, dialog.activity, dialog.selectedPayment);
                    }
                } else {
                    // Every other type pays directly and closes the dialog at once.
                    PayLauncher.startDirectPayment(dialog.selectedPayment, dialog.activity);
                    dialog.dismiss();
                }
            } else if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                ToastHelper toastHelper = new ToastHelper(dialog.activity);
                toastHelper.setText2(R.string.network_connect_disable);
                toastHelper.show();
            }
        }
    }
}
