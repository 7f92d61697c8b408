package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d_2;

class PullRefreshListener5 implements d_2 {
    final ExchangeListFragment fragment;

    PullRefreshListener5(ExchangeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        // Paging is reset before the request, so the reload starts from the reset state.
        fragment.resetPaging();
        fragment.requestExchangeList(true);
    }
}
