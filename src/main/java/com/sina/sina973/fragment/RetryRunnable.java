package com.sina.sina973.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Posted after an auto refresh: puts the fragment's list back into its refreshing state, which
 * requests the first page again.
 */
class RetryRunnable implements Runnable {
    final PullToRefreshBase<?> list;

    RetryRunnable(RankFragment fragment) {
        this.list = fragment.listView;
    }

    RetryRunnable(EvaluateListFragment fragment) {
        this.list = fragment.pullListView;
    }

    @Override
    public void run() {
        list.setRefreshing();
    }
}
