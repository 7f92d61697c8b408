/*
 * Holds a reference to the album detail fragment; run does nothing.
 */
package com.sina.sina973.fragment;

class NoOpRunnable implements Runnable {
    final AlbumDetailFragment owner;

    NoOpRunnable(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // DO NOTHING
    }
}
