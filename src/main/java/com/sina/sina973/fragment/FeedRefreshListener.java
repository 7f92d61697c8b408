package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import core.frame.app.presenter.RecommendPresenter;

/**
 * Pull down on the recommendation feed: asks its presenter to load the list again from the first
 * page.
 */
class FeedRefreshListener implements OnRefreshListener {
    final MvpRecommendListFragment feed;

    FeedRefreshListener(MvpRecommendListFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((RecommendPresenter) feed.presenter).refreshData(true);
    }
}
