package com.sina.sina973.utils;

/**
 * Updates the installed apps' running state for PGTaskManager on the thread it is run on.
 */
class UserStateUpdateRunnable implements Runnable {
    final PGTaskManager manager;

    UserStateUpdateRunnable(PGTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.updateInstalledAppRunningState();
    }
}
