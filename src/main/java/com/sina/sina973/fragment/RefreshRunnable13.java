/*
 * Runnable that resets the search fragment's search state, empties its searchRecords and then
 * refreshes the record list with a fixed argument.
 */
package com.sina.sina973.fragment;

class RefreshRunnable13 implements Runnable {
    final SearchBaseFragment owner;

    RefreshRunnable13(SearchBaseFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.resetSearchState();
        owner.searchRecords.clear();
        owner.refreshRecordList(977361);
    }
}
