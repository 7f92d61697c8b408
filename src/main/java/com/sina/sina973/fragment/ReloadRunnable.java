package com.sina.sina973.fragment;

class ReloadRunnable implements Runnable {
    final SearchFragment2 fragment;

    ReloadRunnable(SearchFragment2 outer) {
        fragment = outer;
    }

    @Override
    public void run() {
        // Only calls trimHistory on the fragment.
        fragment.trimHistory();
    }
}
