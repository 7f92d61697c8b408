package com.sina.sina973.fragment;

/**
 * Runs on the UI thread once the game detail's trailer has started by itself: the trailer starts
 * by itself only once, so a later reload of the detail does not start it again.
 */
class TrailerUiRunnable implements Runnable {
    final GameDetailTaskCallback callback;

    TrailerUiRunnable(GameDetailTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.autoPlayTrailer = false;
    }
}
