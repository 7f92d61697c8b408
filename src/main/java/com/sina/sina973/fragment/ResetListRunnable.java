/*
 * Deferred task that restarts the classify list from page 1 with no last id and reloads it.
 */
package com.sina.sina973.fragment;

class ResetListRunnable implements Runnable {
    final ClassifyFragment owner;

    ResetListRunnable(ClassifyFragment outer) {
        owner = outer;
    }


    @Override
    public void run() {
        owner.page = 1;
        owner.lastId = "";
        owner.loadData(true);
    }
}
