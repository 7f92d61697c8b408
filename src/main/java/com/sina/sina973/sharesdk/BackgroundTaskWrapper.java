package com.sina.sina973.sharesdk;

import com.android.overlay.utils.LogUtils;

/**
 * Runs one background task of UserStatisticsManager; a failure is logged so later tasks still run.
 */
class BackgroundTaskWrapper implements Runnable {

    final UserStatisticsManager owner;
    final Runnable task;

    BackgroundTaskWrapper(UserStatisticsManager owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            LogUtils.d("ENV", "UserStatisticsManager background task failed: " + e);
        }
    }
}
