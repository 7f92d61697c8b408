package com.sina.sina973.fragment;

/**
 * When run, recomputes the total size from the fragment's updateList, reaching the fragment
 * through the permission listener that owns it.
 */
class DelayedRefreshRunnable implements Runnable {
    final StoragePermissionListener owner;

    DelayedRefreshRunnable(StoragePermissionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.refreshTotalSize(this.owner.fragment.updateList);
    }
}
