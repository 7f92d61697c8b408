/*
 * Runnable that blocks until the splash has been shown for its full duration, measured from the
 * activity's startTime, then calls finishSplash.
 */
package com.sina.sina973.activity;

import common.framework.app.config.AppConfigReader;

/**
 * Title: SplashDelayTask
 */
class SplashDelayTask implements Runnable {
    final InitActivity activity;

    SplashDelayTask(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // wait out whatever is left of the splash duration
        long tk = 6000;
        if (AppConfigReader.isShortSplash()) {
            tk = 2000;
        }
        long end = System.currentTimeMillis();
        // For example, with the 6000 ms duration and 1500 ms already elapsed, tk is 4500; with
        // 2000 ms and 2500 elapsed, it is -500 and is clamped to 0.
        tk = tk - (end - activity.startTime);
        if (tk < 0) {
            tk = 0;
        }
        try {
            Thread.sleep(tk);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // finishSplash runs even when the sleep is interrupted.
        activity.finishSplash();
    }
}
