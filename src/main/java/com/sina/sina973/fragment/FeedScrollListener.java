package com.sina.sina973.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the recommendation feed: while scrolling, a playing video whose row leaves
 * the visible band is stopped; once the list comes to rest, the first visible video row plays.
 */
class FeedScrollListener extends RecyclerView.OnScrollListener {
    final MvpRecommendListFragment feed;

    FeedScrollListener(MvpRecommendListFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            feed.autoPlayVisibleItem();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        feed.stopPlayIfOutOfView();
    }
}
