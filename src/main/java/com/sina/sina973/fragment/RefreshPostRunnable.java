package com.sina.sina973.fragment;

class RefreshPostRunnable implements Runnable {
    final AlbumListCallback2 owner;

    RefreshPostRunnable(AlbumListCallback2 paramAlbumListCallback2) {
        this.owner = paramAlbumListCallback2;
    }

    public void run() {
        // Starts the refresh state on the pull-to-refresh view of the callback's owner.
        owner.owner.pullListView.setRefreshing();
    }
}
