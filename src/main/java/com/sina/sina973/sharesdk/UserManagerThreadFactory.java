/*
 * Builds each thread for the UserManager executor with the same fixed name, the lowest priority
 * and the daemon flag.
 */
package com.sina.sina973.sharesdk;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the single background thread that writes the user databases.
 */
class UserManagerThreadFactory implements ThreadFactory {

    final UserManager owner;

    UserManagerThreadFactory(UserManager userManager) {
        this.owner = userManager;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Every thread this factory makes gets this same name, which marks it in a thread dump.
        Thread thread = new Thread(r, "UserManager background executor service");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.setDaemon(true);
        return thread;
    }
}
