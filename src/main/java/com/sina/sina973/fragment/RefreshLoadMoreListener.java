/*
 * When the refresh layout asks for more, requests the next part of the exchange list by calling
 * requestExchangeList(false).
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class RefreshLoadMoreListener implements OnLoadMoreListener {
    final ExchangeListFragment owner;

    RefreshLoadMoreListener(ExchangeListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.owner.requestExchangeList(false);
    }
}
