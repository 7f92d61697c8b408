package com.sina.sina973.fragment;

class ReloadRunnable2 implements Runnable {
    final WonderfulCollectionFragment fragment;

    ReloadRunnable2(WonderfulCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment's request of the current page is deferred until this runnable is run. The
        // fragment is held until then.
        fragment.requestAlbums();
    }
}
