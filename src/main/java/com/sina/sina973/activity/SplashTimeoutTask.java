/*
 * Runnable that calls jumpToMain(true) unless a skip or enter click has already set the activity's
 * jumped flag.
 */
package com.sina.sina973.activity;

/**
 * Title: SplashTimeoutTask
 */
class SplashTimeoutTask implements Runnable {
    final InitActivity activity;

    SplashTimeoutTask(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.jumped) {
            activity.jumpToMain(true);
        }
    }
}
