package com.sina.sina973.utils;

/**
 * Updates the installed apps' running state for PGTaskManager on the thread it is run on.
 */
class ChartChangeUpdateRunnable implements Runnable {
    final PGTaskManager manager;

    ChartChangeUpdateRunnable(PGTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.updateInstalledAppRunningState();
    }
}
