/*
 * Builds each thread for the UserStatisticsManager executor with the same fixed name, the lowest
 * priority and the daemon flag.
 */
package com.sina.sina973.sharesdk;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the single background thread that writes the statistics database.
 */
class BackgroundThreadFactory implements ThreadFactory {

    final UserStatisticsManager owner;

    BackgroundThreadFactory(UserStatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "UserStatisticsManager background executor service");
        // Lowest priority lets work on other threads run ahead of these writes.
        thread.setPriority(Thread.MIN_PRIORITY);
        // A daemon thread does not by itself keep the runtime alive at exit.
        thread.setDaemon(true);
        return thread;
    }
}
