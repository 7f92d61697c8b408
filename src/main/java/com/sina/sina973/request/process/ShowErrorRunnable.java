/*
 * Runnable that calls AlbumRequests.removeAlbumFromCache with the owner's absId and 1 as the
 * second argument.
 */
package com.sina.sina973.request.process;

class ShowErrorRunnable implements Runnable {

    final AlbumActionCallback owner;

    ShowErrorRunnable(AlbumActionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlbumRequests.removeAlbumFromCache(owner.absId, 1);
    }
}
