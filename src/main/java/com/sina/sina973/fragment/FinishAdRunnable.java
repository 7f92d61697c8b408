package com.sina.sina973.fragment;

/**
 * When run, ends the splash ad of its fragment (no ad came, and the least showing time is over).
 */
class FinishAdRunnable implements Runnable {
    final SplashAdFragment owner;

    FinishAdRunnable(SplashAdFragment splashAdFragment) {
        this.owner = splashAdFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.finishAd();
    }
}
