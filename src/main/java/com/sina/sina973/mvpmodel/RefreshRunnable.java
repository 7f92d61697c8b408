/*
 * Reloads the first page, resetting paging, for the same presenter and view as the owning
 * LoadTaskCallback.
 */
package com.sina.sina973.mvpmodel;

class RefreshRunnable implements Runnable{
    final LoadTaskCallback owner;

    RefreshRunnable(LoadTaskCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.loadPage(true, owner.view);
    }
}
