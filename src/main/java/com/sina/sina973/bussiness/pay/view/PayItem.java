package com.sina.sina973.bussiness.pay.view;

import com.maozhua.paylib.PayOrder;

/**
 * One payment channel row. price is a drawable resource id for the icon, while amounts live in
 * payInfo. A null description hides the price area.
 */
public class PayItem {
    private String name;
    private int price;
    private PayOrder payInfo;
    private String description;

    public void setPayInfo(PayOrder payInfo) {
        this.payInfo = payInfo;
    }

    public PayOrder getPayInfo() {
        return this.payInfo;
    }

    public String getName() {
        return this.name;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
