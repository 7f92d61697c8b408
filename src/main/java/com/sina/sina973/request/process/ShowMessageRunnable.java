/*
 * Runnable that calls AlbumRequests.removeAlbumFromCache with the owner's message string and 0 as
 * the second argument.
 */
package com.sina.sina973.request.process;

class ShowMessageRunnable implements Runnable {

    final RequestResultCallback owner;

    ShowMessageRunnable(RequestResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlbumRequests.removeAlbumFromCache(owner.message, 0);
    }
}
