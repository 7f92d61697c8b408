/*
 * Receives the number typed into the phone dialog and sends the pending reservation list with it.
 * The reply goes to a ReserveResultCallback that points back here.
 */
package com.sina.sina973.bussiness.gamedownload;

import c.f.a.a.order.GameOrderApi;
import c.f.a.a.order.PhoneInputDialog;

import java.util.List;

class OrderRequestCallback implements PhoneInputDialog.PhoneCallback {
    final DownloadButtonClickListener2 owner;
    final List pendingList;

    OrderRequestCallback(DownloadButtonClickListener2 owner, List pendingList) {
        this.owner = owner;
        this.pendingList = pendingList;
    }

    //提交预约请求
    @Override
    public void onPhoneEntered(String phone) {
        GameOrderApi.sendOrder(pendingList, new ReserveResultCallback(this), true, true, phone);
    }
}
