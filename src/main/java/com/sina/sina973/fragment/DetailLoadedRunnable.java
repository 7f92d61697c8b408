package com.sina.sina973.fragment;

/**
 * Keeps the loaded game detail in the local cache; runs on its own thread.
 */
class DetailLoadedRunnable implements Runnable {
    final GameDetailTaskCallback callback;

    DetailLoadedRunnable(GameDetailTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.gameDetail != null) {
            callback.fragment.saveGameDetail(callback.fragment.gameDetail);
        }
    }
}
