/*
 * Connects the grid's pull gestures to WonderfulCollectionFragment: pulling down resets the paging
 * cursor (maxId empty, page 1) before loading, and pulling up loads with the cursor as it stands.
 */
package com.sina.sina973.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表的上拉、下拉刷新监听
 */
class PullRefreshListener8 implements PullToRefreshBase.OnRefreshListener2<GridView> {
    /**
     * 当前监听器所属的Fragment
     */
    final WonderfulCollectionFragment owner;

    PullRefreshListener8(WonderfulCollectionFragment owner){
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.maxId = "";
        owner.page = 1;
        owner.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.loadData();
    }
}
