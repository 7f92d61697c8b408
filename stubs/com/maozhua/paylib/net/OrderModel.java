// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
// The server's order: its number and the data each pay channel needs.
package com.maozhua.paylib.net;

public class OrderModel {

    private String orderNo;
    private String alipayData;
    private String wxpayData;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAlipayData() {
        return alipayData;
    }

    public void setAlipayData(String alipayData) {
        this.alipayData = alipayData;
    }

    public String getWxpayData() {
        return wxpayData;
    }

    public void setWxpayData(String wxpayData) {
        this.wxpayData = wxpayData;
    }
}
