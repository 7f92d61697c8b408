package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import core.frame.app.presenter.RecommendPresenter;

/**
 * Requests the next purchase page using the current pageIndex and maxOrderNo without resetting
 * them; for the recommendation feed, asks its presenter for the next page.
 */
class LoadMoreListener implements OnLoadMoreListener {
    final MyPurchaseGameFragment owner;
    final MvpRecommendListFragment feed;

    LoadMoreListener(MyPurchaseGameFragment owner) {
        this.owner = owner;
        this.feed = null;
    }

    LoadMoreListener(MvpRecommendListFragment feed) {
        this.owner = null;
        this.feed = feed;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (feed != null) {
            ((RecommendPresenter) feed.presenter).loadNextPage();
            return;
        }
        this.owner.requestPurchaseList();
    }
}
