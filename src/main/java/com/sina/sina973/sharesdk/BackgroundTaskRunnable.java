package com.sina.sina973.sharesdk;

import com.android.overlay.utils.LogUtils;

/**
 * Runs one background task of UserManager; a failure is logged so later tasks still run.
 */
class BackgroundTaskRunnable implements Runnable {

    final UserManager owner;
    final Runnable task;

    BackgroundTaskRunnable(UserManager userManager, Runnable task) {
        this.owner = userManager;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            LogUtils.d("ENV", "UserManager background task failed: " + e);
        }
    }
}
