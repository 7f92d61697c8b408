/*
 * Receives the phone number entered in a PhoneInputDialog and sends the stored id list as an order
 * with flags true and true and that phone, with OrderCallback handling the reply.
 */
package com.sina.sina973.bussiness.gamedownload;

import java.util.List;

import c.f.a.a.order.GameOrderApi;
import c.f.a.a.order.PhoneInputDialog;

class OrderAuthListener implements PhoneInputDialog.PhoneCallback {

    final DownloadButtonListener2 owner;
    final List items;

    OrderAuthListener(DownloadButtonListener2 owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onPhoneEntered(String phone) {
        GameOrderApi.sendOrder(items, new OrderCallback(OrderAuthListener.this), true, true, phone);
    }
}
