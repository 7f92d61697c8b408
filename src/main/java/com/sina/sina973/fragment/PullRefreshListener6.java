/*
 * Connects pull-to-refresh on the search results to the fragment. Pulling down does nothing.
 * Pulling up runs searchGames with true and the current searchKeyword, so more results load for
 * the same query.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener6 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SearchFragment2 owner;

    PullRefreshListener6(SearchFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.owner.searchGames(Boolean.valueOf(true), this.owner.searchKeyword);
    }

}
