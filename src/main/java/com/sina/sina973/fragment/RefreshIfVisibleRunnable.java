/*
 * Deferred task for GameDetailFragment that calls refreshGameUi only if isPageVisible is true when
 * it runs, not when it was posted.
 */
package com.sina.sina973.fragment;

class RefreshIfVisibleRunnable implements Runnable {
    final GameDetailFragment owner;

    RefreshIfVisibleRunnable(GameDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.isPageVisible) {
            owner.refreshGameUi();
        }
    }
}
