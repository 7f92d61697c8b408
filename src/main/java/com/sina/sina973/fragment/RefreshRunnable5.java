/*
 * When run, puts the list of the comment-list callback's fragment into its refreshing state.
 */
package com.sina.sina973.fragment;

class RefreshRunnable5
        implements Runnable {
    final ForumDetailFragment.CommentListCallback callback;

    RefreshRunnable5(ForumDetailFragment.CommentListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.refreshListView.setRefreshing();
    }
}
