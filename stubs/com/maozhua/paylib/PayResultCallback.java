// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
package com.maozhua.paylib;

/** Told how a payment ended. */
public interface PayResultCallback {

    void onPaySuccess(PayResult result, String orderId);

    void onPayFailed(PayResult result);
}
