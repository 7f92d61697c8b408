package com.sina.sina973.fragment;

/**
 * Restarts PagedListFragment's paging: it sets page 1 and an empty maxId, then calls
 * loadPage(true).
 */
class ResetRefreshRunnable implements Runnable {
    final PagedListFragment target;

   ResetRefreshRunnable(final PagedListFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void run() {
        target.page = 1;
        target.maxId = "";
        target.loadPage(true);
    }
}
