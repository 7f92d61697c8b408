package com.sina.sina973.fragment;

class ResetPageRunnable implements Runnable {
    final RecommendListFragment.ListLoadCallback owner;

    ResetPageRunnable(RecommendListFragment.ListLoadCallback paramListLoadCallback) {
        this.owner = paramListLoadCallback;
    }

    public void run() {
        // Reset before the request so requestRecommendList asks for the first page.
        owner.fragment.pageIndex = 1;
        owner.fragment.requestRecommendList();
    }
}
