package com.sina.sina973.fragment;

class RefreshRunnable4 implements Runnable {
    final CardAnimationListener owner;

    RefreshRunnable4(CardAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When run, sets the host's maximum clicks to zero.
        owner.host.setMaxClicks(0);
    }
}
