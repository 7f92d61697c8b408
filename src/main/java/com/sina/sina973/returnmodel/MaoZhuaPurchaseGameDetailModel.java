/*
 * Holds one purchase order: its number, type and status with display text, creation and expiry
 * times, the amount, the pay channel and its text, the alipayData and wxpayData strings, and the
 * purchased game as a nested MaoZhuaGameDetailModel. All values are stored and returned unchanged.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MaoZhuaPurchaseGameDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String alipayData;
    /**
     * The order's own amount, an int kept apart from app's amount; nothing here keeps the two
     * equal.
     */
    private int amount;
    private MaoZhuaGameDetailModel app;
    /**
     * creatTime and invalidTime are plain strings that are never parsed, so ordering or expiry
     * checks need the caller to parse them.
     */
    private String creatTime;
    /**
     * An int, while orderType is a String; the two are set independently and this class does not
     * relate them.
     */
    private int createOrderType;
    private String invalidTime;
    private String orderNo;
    /**
     * orderStatus and orderStatusText are stored separately, so updating one does not update the
     * other.
     */
    private String orderStatus;
    private String orderStatusText;
    private String orderType;
    /**
     * patChannelText pairs with payChannel by name only; no code here derives one from the other.
     */
    private String patChannelText;
    private String payChannel;
    private String wxpayData;

    public String getAlipayData() {
        return alipayData;
    }

    public void setAlipayData(String alipayData) {
        this.alipayData = alipayData;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public int getCreateOrderType() {
        return createOrderType;
    }

    public void setCreateOrderType(int createOrderType) {
        this.createOrderType = createOrderType;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPatChannelText() {
        return patChannelText;
    }

    public void setPatChannelText(String patChannelText) {
        this.patChannelText = patChannelText;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getWxpayData() {
        return wxpayData;
    }

    public void setWxpayData(String wxpayData) {
        this.wxpayData = wxpayData;
    }
}
