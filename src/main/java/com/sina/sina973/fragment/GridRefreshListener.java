/*
 * Pull-to-refresh listener for a grid on the section list screen. Both the pull-down and pull-up
 * callbacks are empty, so neither gesture loads anything.
 */
package com.sina.sina973.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final SectionListFragment outer;

    GridRefreshListener(SectionListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    }
}
