// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
package com.maozhua.paylib;

/** A channel made for one payment (its product info set), paying through Alipay or WeChat Pay. */
public class PayHandler extends PayChannelBase {

    public PayHandler(PayOrder payment, PayResultCallback callback) {
        setProductInfo(payment);
        setPayResultCallback(callback);
        if (payment != null && payment.getOrder() != null) {
            setOrderId(payment.getOrder().getOrderNo());
        }
    }
}
