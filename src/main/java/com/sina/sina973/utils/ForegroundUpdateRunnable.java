package com.sina.sina973.utils;

/**
 * Updates the installed apps' running state for PGTaskManager on the thread it is run on.
 */
class ForegroundUpdateRunnable implements Runnable {
    final PGTaskManager manager;

    ForegroundUpdateRunnable(PGTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.updateInstalledAppRunningState();
    }
}
