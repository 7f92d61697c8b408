/*
 * Pull-to-refresh listener for a ForumSectionSearchFragment list. Pulling down does nothing;
 * pulling up calls searchForum with true and the fragment's current keyword.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ForumSectionSearchFragment fragment;

    LoadMoreRefreshListener(ForumSectionSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.searchForum(true, fragment.keyword);
    }
}
