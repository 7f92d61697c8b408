/*
 * Deferred reload task used by the search page and by the comment list callbacks of the comment
 * detail and other user pages; the constructor chosen decides which screen run acts on.
 */
package com.sina.sina973.fragment;

class ReloadRunnable implements Runnable {
    /**
     * Each constructor sets exactly one of these three fields, and the other two stay null.
     */
    final SearchFragment2 fragment;
    final CommentDetailFragment commentFragment;
    final OtherUserDetailFragment userFragment;

    ReloadRunnable(SearchFragment2 outer) {
        fragment = outer;
        commentFragment = null;
        userFragment = null;
    }

    ReloadRunnable(CommentDetailFragment.CommentListTaskCallback callback) {
        fragment = null;
        commentFragment = callback.fragment;
        userFragment = null;
    }

    ReloadRunnable(OtherUserDetailFragment.CommentListCallback callback) {
        fragment = null;
        commentFragment = null;
        userFragment = callback.fragment;
    }

    @Override
    public void run() {
        // Search: only clears the fragment's history. Comment detail and user page: starts the
        // pull refresh.
        if (fragment != null) {
            fragment.clearHistory();
        } else if (commentFragment != null) {
            commentFragment.refreshListView.setRefreshing();
        } else {
            // This branch is reached only when the user page constructor was used, so userFragment
            // is set here.
            userFragment.pullListView.setRefreshing();
        }
    }
}
