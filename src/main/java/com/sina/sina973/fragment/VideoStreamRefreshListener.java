package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * onRefresh resets paging and then requests with true; onLoadMore requests with false and keeps
 * the paging.
 */
class VideoStreamRefreshListener implements OnRefreshLoadMoreListener {
    final VideoStreamFragment fragment;

    VideoStreamRefreshListener(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reset must come before the request so that page one is fetched.
        this.fragment.resetPaging();
        this.fragment.requestPage(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.fragment.requestPage(false);
    }
}
