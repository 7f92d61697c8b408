/*
 * Load-more listener for a smart refresh layout that asks MyRedeemCodeListFragment to load redeem
 * codes with false whenever the user scrolls past the end.
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class RedeemCodeRefreshListener2 implements OnLoadMoreListener {

    final MyRedeemCodeListFragment fragment;

    RedeemCodeRefreshListener2(MyRedeemCodeListFragment myRedeemCodeListFragment) {
        fragment = myRedeemCodeListFragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.loadRedeemCodes(false);
    }
}
