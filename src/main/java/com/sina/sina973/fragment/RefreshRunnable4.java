package com.sina.sina973.fragment;

class RefreshRunnable4 implements Runnable {
    final CardAnimationListener owner;

    RefreshRunnable4(CardAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When run, captures and saves the poster again, without the "saved" toast.
        owner.fragment.saveScreenshot(0);
    }
}
