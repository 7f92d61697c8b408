package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b_2;

class RefreshLoadMoreListener implements b_2 {
    final ExchangeListFragment owner;

    RefreshLoadMoreListener(ExchangeListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        // The refresh layout argument is ignored; the owner's exchange list is requested with
        // false.
        this.owner.requestExchangeList(false);
    }
}
