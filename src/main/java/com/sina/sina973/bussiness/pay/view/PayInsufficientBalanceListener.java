/*
 * A click handler put on a pay channel row whose amount is more than the current balance. Instead
 * of selecting the row, it shows a 可用余额不足 toast using the application context.
 */
package com.sina.sina973.bussiness.pay.view;

import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.ToastHelper;

class PayInsufficientBalanceListener implements View.OnClickListener {
    final PayItemAdapter adapter;

    PayInsufficientBalanceListener(PayItemAdapter payItemAdapter) {
        this.adapter = payItemAdapter;
    }

    @Override
    public void onClick(View v) {
        ToastHelper insufficient = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
        insufficient.setText3("可用余额不足");
        insufficient.show();
    }
}
