/*
 * Pull-down refresh for the redeem code list. It resets paging to page 1 with an empty max id,
 * then reloads the list, passing true to the load call.
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RedeemCodeRefreshListener implements OnRefreshListener {
    final MyRedeemCodeListFragment fragment;

    RedeemCodeRefreshListener(MyRedeemCodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        fragment.page = 1;
        fragment.maxId = "";
        fragment.loadRedeemCodes(true);
    }
}
