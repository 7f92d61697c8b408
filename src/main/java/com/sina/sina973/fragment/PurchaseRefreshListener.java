/*
 * Pull-down refresh for the purchased games list. It sets pageIndex back to 1 and maxOrderNo to ""
 * before requesting, so the request starts from the first page.
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class PurchaseRefreshListener implements OnRefreshListener {
    final MyPurchaseGameFragment owner;

    PurchaseRefreshListener(MyPurchaseGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        MyPurchaseGameFragment fragment = this.owner;
        fragment.pageIndex = 1;
        fragment.maxOrderNo = "";
        fragment.requestPurchaseList();
    }
}
