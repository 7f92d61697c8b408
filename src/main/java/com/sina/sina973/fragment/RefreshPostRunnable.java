/*
 * Puts the other-user detail list into its refreshing state, reaching the fragment through
 * whichever callback, album or reply, built this runnable.
 */
package com.sina.sina973.fragment;

class RefreshPostRunnable implements Runnable {
    final AlbumListCallback2 owner;
    final ReplyListCallback replyOwner;

    RefreshPostRunnable(AlbumListCallback2 paramAlbumListCallback2) {
        this.owner = paramAlbumListCallback2;
        this.replyOwner = null;
    }

    RefreshPostRunnable(ReplyListCallback replyListCallback) {
        this.owner = null;
        this.replyOwner = replyListCallback;
    }

    public void run() {
        // Each constructor sets exactly one owner, so one of the two is non-null; the album owner
        // is checked first.
        OtherUserDetailFragment fragment = owner != null ? owner.owner : replyOwner.owner;
        fragment.pullListView.setRefreshing();
    }
}
