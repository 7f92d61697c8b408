package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d_2;

import core.frame.app.presenter.RecommendPresenter;

/**
 * Pull down on the recommendation feed: asks its presenter to load the list again from the first
 * page.
 */
class FeedRefreshListener implements d_2 {
    final MvpRecommendListFragment feed;

    FeedRefreshListener(MvpRecommendListFragment feed) {
        this.feed = feed;
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        ((RecommendPresenter) feed.presenter).refreshData(true);
    }
}
