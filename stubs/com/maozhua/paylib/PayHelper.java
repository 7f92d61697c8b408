// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
// Pays a payment from an activity.
package com.maozhua.paylib;

import android.app.Activity;

public class PayHelper {

    private final Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public PayTask pay(PayOrder payment, PayChannel walletChannel, PayResultCallback callback) {
        PayTask task = new PayTask(activity, payment, walletChannel, callback);
        task.start();
        return task;
    }
}
