package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d_2;

/**
 * The shown callback restarts the purchase list from the first page.
 */
class PurchaseRefreshListener implements d_2 {
    final MyPurchaseGameFragment owner;

    PurchaseRefreshListener(MyPurchaseGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        // Paging is reset before requesting, so the request starts at page 1 with an empty order
        // cursor.
        MyPurchaseGameFragment fragment = this.owner;
        fragment.pageIndex = 1;
        fragment.maxOrderNo = "";
        fragment.requestPurchaseList();
    }
}
