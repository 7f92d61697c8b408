package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FindFragment outer;

    ListRefreshListener(FindFragment outer) {
        this.outer = outer;
    }

    /**
     * Pull-down resets paging before reloading the editor list. Pull-up loads the recommend list
     * without a reset.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        outer.resetPaging();
        outer.loadEditorList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        outer.requestRecommendList();
    }
}
