/*
 * Connects the onboard fragment's SmartRefresh pull-down and load-more gestures to the same
 * loadData method. The two paths differ only in whether paging is reset first.
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * onRefresh restarts from page 1; onLoadMore fetches with the current paging left as is.
 */
class OnBoardRefreshListener implements OnRefreshLoadMoreListener {
    final OnBoardFragment fragment;

    OnBoardRefreshListener(OnBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        OnBoardFragment board = this.fragment;
        // page is a long, hence 1L, and maxId goes back to "" with it.
        board.page = 1L;
        board.maxId = "";
        board.loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.fragment.loadData();
    }
}
