/*
 * Sends both pull directions of a PullToRefreshListView to
 * AssistantListFragment.requestAssistants, so pull-down and pull-up make the same call. Any
 * difference between a refresh and a next page has to come from the fragment's own state.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AssistantListFragment fragment;

    /**
     * 刷新的监听
     */
    PullRefreshListener2(AssistantListFragment gameAssistantListFragment) {
        this.fragment = gameAssistantListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.requestAssistants();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.requestAssistants();
    }
}
