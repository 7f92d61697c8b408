/*
 * A Runnable that, when run, refreshes the host fragment with code 2002.
 */
package com.sina.sina973.fragment;

class DelayedRefreshRunnable4 implements Runnable {
    final HostFragment host;

    DelayedRefreshRunnable4(HostFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.refresh(2002);
    }
}
