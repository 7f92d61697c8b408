/*
 * Runnable that, when run, puts the favorite topic list's pull list view into its refreshing
 * state.
 */
package com.sina.sina973.fragment;

class RefreshRunnable22 implements Runnable {
    final UserFavoriteTopicFragment owner;

    RefreshRunnable22(UserFavoriteTopicFragment userFavoriteTopicFragment) {
        this.owner = userFavoriteTopicFragment;
    }

    @Override
    public void run() {
        this.owner.pullListView.setRefreshing();
    }
}
