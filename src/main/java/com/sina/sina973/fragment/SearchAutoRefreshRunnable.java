package com.sina.sina973.fragment;

/**
 * Posted after the result page came from the cache of an auto-refresh task: asks the network for
 * the first page again.
 */
class SearchAutoRefreshRunnable implements Runnable {
    final SearchResultFragment fragment;

    SearchAutoRefreshRunnable(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadPage(true);
    }
}
