/*
 * Rewinds the find fragment to page 1 and requests its recommendation list again, reaching it
 * through the list-load callback that created this runnable.
 */
package com.sina.sina973.fragment;

class ResetPageRunnable implements Runnable {
    final FindFragment.ListLoadCallback owner;

    ResetPageRunnable(FindFragment.ListLoadCallback paramListLoadCallback) {
        this.owner = paramListLoadCallback;
    }

    public void run() {
        owner.findFragment.pageIndex = 1;
        owner.findFragment.requestRecommendList();
    }
}
