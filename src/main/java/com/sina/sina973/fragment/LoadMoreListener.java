package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b_2;

/**
 * Requests the next purchase page using the current pageIndex and maxOrderNo without resetting
 * them.
 */
class LoadMoreListener implements b_2 {
    final MyPurchaseGameFragment owner;

    LoadMoreListener(MyPurchaseGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        this.owner.requestPurchaseList();
    }
}
