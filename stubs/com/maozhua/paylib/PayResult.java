// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
// How a payment ended: its order and the reason of a failure.
package com.maozhua.paylib;

public class PayResult {

    private String orderId;
    private String code;
    private String message;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
