package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 粉丝列表刷新的事件监听
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FansListFragment fragment;

    CommentRefreshListener(FansListFragment fansListFragment) {
        fragment = fansListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.resetPaging();
        fragment.requestFans(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestFans(false);

    }
}
