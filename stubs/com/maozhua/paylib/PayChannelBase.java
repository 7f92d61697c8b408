// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
// A channel with the payment it is for, its order id and the callback told of the outcome. Its own
// pay() goes through Alipay or WeChat Pay, which are not reached: it reports failure.
package com.maozhua.paylib;

import android.content.Context;

import com.maozhua.paylib.net.OrderModel;

public class PayChannelBase implements PayChannel {

    public PayResultCallback payResultCallback;
    private PayOrder productInfo;
    private String orderId;

    public void setPayResultCallback(PayResultCallback callback) {
        this.payResultCallback = callback;
    }

    public PayOrder getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(PayOrder productInfo) {
        this.productInfo = productInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public PayCheckResult checkValid() {
        PayCheckResult result = new PayCheckResult();
        result.setValid(true);
        return result;
    }

    @Override
    public void pay(Context context, OrderModel order) {
        if (order != null) {
            setOrderId(order.getOrderNo());
        }
        reportUnpaid("payment service not reachable");
    }

    /** Tells the callback the payment failed. */
    protected void reportUnpaid(String message) {
        if (payResultCallback != null) {
            PayResult result = new PayResult();
            result.setOrderId(orderId);
            result.setMessage(message);
            payResultCallback.onPayFailed(result);
        }
    }
}
