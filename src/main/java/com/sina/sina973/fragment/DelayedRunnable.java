/*
 * Runnable that ends the pull-to-refresh animation on an ExchangeListFragment's refresh layout
 * when it runs.
 */
package com.sina.sina973.fragment;

class DelayedRunnable implements Runnable {

    final ExchangeListFragment target;

    DelayedRunnable(ExchangeListFragment listFragment) {
        target = listFragment;
    }

    @Override
    public void run() {
        target.refreshLayout.finishRefresh();
    }
}
