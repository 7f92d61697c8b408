// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
// What every payment carries: the user's session, the channel (0 Alipay, 1 WeChat, 2 wallet) and
// the server's order.
package com.maozhua.paylib;

import com.maozhua.paylib.net.OrderModel;

public class PayRequest {

    public static final int CHANNEL_ALIPAY = 0;
    public static final int CHANNEL_WECHAT = 1;
    public static final int CHANNEL_WALLET = 2;

    private String guid;
    private String gtoken;
    private String deadline;
    private int payChannel = -1;
    private String orderType;
    private OrderModel order;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGtoken() {
        return gtoken;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDeadLine(String deadline) {
        setDeadline(deadline);
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    /** The channel, as the order views name it. */
    public int getPayType() {
        return payChannel;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }
}
