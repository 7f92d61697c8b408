// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
// Pays one payment once: first asks the channel whether it may pay, then has it pay the order. The
// wallet channel (2) pays through the given channel; Alipay (0) and WeChat Pay (1) are not reached
// and report failure. A payment without an order (one the payment service would create first) is
// not paid either: it reports failure.
package com.maozhua.paylib;

import android.content.Context;

public class PayTask {

    private final Context context;
    private final PayRequest payment;
    private final PayChannel walletChannel;
    private final PayResultCallback callback;
    private boolean started;

    public PayTask(Context context, PayRequest payment, PayChannel walletChannel, PayResultCallback callback) {
        this.context = context;
        this.payment = payment;
        this.walletChannel = walletChannel;
        this.callback = callback;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        PayChannel channel;
        if (payment != null && payment.getPayChannel() == PayRequest.CHANNEL_WALLET && walletChannel != null) {
            channel = walletChannel;
        } else {
            PayHandler handler = new PayHandler(payment instanceof PayOrder ? (PayOrder) payment : null, callback);
            channel = handler;
        }
        PayCheckResult check = channel.checkValid();
        if (payment == null || payment.getOrder() == null) {
            check = new PayCheckResult();
            check.setMessage("no order");
        }
        if (check == null || !check.isValid()) {
            if (callback != null) {
                PayResult result = new PayResult();
                result.setMessage(check != null ? check.getMessage() : null);
                callback.onPayFailed(result);
            }
            return;
        }
        channel.pay(context, payment != null ? payment.getOrder() : null);
    }

    public void execute() {
        start();
    }
}
