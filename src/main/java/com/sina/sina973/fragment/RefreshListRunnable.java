/*
 * Deferred task that loads promotions into the update list of the fragment reached through the
 * storage permission listener.
 */
package com.sina.sina973.fragment;

class RefreshListRunnable implements Runnable {
    final StoragePermissionListener owner;

    RefreshListRunnable(StoragePermissionListener outer) {
        owner = outer;
    }

    @Override
    public void run() {

        owner.fragment.loadPromotion(owner.fragment.updateList);
    }
}
