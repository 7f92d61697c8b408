/*
 * Test screen with a pay button, bound through ButterKnife. onCreate sets fragment_test and then
 * binds, which fills tvPay and tvTestVideo and attaches their click listeners. Tapping tv_pay
 * starts an order payment for the current user.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.pay.dispatch.PayDispatcher;
import com.maozhua.paylib.PayHelper;
import com.maozhua.paylib.PayInfo;
import com.sina.sina973.R;
import com.sina.sina973.sharesdk.UserManager;

public class TestActivity extends BaseFragmentActivity {

    TextView tvPay;
    TextView tvTestVideo;

    PayHelper payHelper = new PayHelper(this);
    PayInfo   payInfo   = new PayInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_test);
        // Binding must come after setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The order takes the current user's deadline, gtoken and guid from UserManager, plus
            // order type "11" and an amount of 1. It is passed to PayDispatcher together with this
            // activity and a null third argument.
            case R.id.tv_pay:
                PayInfo orderPayInfo = new PayInfo();
                orderPayInfo.setDeadLine(UserManager.getInstance().getCurrentDeadLine());
                orderPayInfo.setGtoken(UserManager.getInstance().getCurrentGtoken());
                orderPayInfo.setGuid(UserManager.getInstance().getCurrentGuid());

                orderPayInfo.setOrderType("11");
                orderPayInfo.setAmount(1L);

                PayDispatcher.startOrderPayment(this, orderPayInfo, null);
                break;
            default:
                break;
        }
    }

}
