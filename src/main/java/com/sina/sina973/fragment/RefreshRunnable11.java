/*
 * Runnable that, when run, puts the company game list's pull list into its refreshing state.
 */
package com.sina.sina973.fragment;

class RefreshRunnable11 implements Runnable {
    final CompanyGameListFragment owner;

    RefreshRunnable11(CompanyGameListFragment companyGameListFragment) {
        this.owner = companyGameListFragment;
    }

    @Override
    public void run() {
        this.owner.pullList.setRefreshing();
    }
}
