package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh listener that makes the exchange list start over from fresh paging.
 */
class PullRefreshListener5 implements OnRefreshListener {
    final ExchangeListFragment fragment;

    PullRefreshListener5(ExchangeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The paging reset comes first, so the request made with true runs against the reset
        // state.
        fragment.resetPaging();
        fragment.requestExchangeList(true);
    }
}
