/*
 * Requests the next recommendation page when the list's last item becomes visible, but only if the
 * list supports auto-loading and is not already marked as auto-requesting.
 */
package com.sina.sina973.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AutoLoadLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final RecommendFragment owner;

    AutoLoadLastItemListener(RecommendFragment paramRecommendFragment) {
        this.owner = paramRecommendFragment;
    }

    public void onLastItemVisible() {
        if ((this.owner.refreshListView.isSupportAutoLoading()) && (!this.owner.refreshListView.isAutoRequestingData())) {
            this.owner.requestRecommendList(false);
            // While this flag stays true, later last-item events skip the request, so one scroll
            // to the bottom yields one request.
            this.owner.refreshListView.setAutoRequestingData(true);
        }
    }
}
