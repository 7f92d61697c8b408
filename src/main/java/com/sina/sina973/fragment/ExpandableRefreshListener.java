/*
 * Pull-to-refresh handler for the topic detail list. Pulling down restarts paging and reloads
 * comments; pulling up loads evaluates or comments, depending on owner.needReload.
 */
package com.sina.sina973.fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExpandableRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final TopicDetailFragment owner;

    ExpandableRefreshListener(final TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        // Page, maxId and evaluatePage are reset first so the load starts again from page one with
        // an empty maxId.
        owner.page = 1;
        owner.maxId = "";
        owner.evaluatePage = 1;
        owner.loadComments(false, false);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        if (owner.needReload) {
            owner.loadEvaluates();
        } else {
            owner.loadComments(false, false);
        }
    }
}
