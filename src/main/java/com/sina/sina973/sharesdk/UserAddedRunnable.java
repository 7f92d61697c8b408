/*
 * Holds one added-user event (id, platform and user item) and hands it to each registered
 * UserAddedListener when run.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.Collection;

/**
 * Tells every registered UserAddedListener on the UI side that a user was added.
 */
class UserAddedRunnable implements Runnable {

    final UserManager owner;
    final String userId;
    final PlatformType platformType;
    final UserItem item;

    UserAddedRunnable(UserManager userManager, String userId, PlatformType platformType, UserItem item) {
        this.owner = userManager;
        this.userId = userId;
        this.platformType = platformType;
        this.item = item;
    }

    @Override
    public void run() {
        // Listeners are looked up at run time, not at construction; an empty collection means
        // nothing happens.
        Collection<UserAddedListener> listeners = RunningEnvironment.getInstance().getUIListeners(UserAddedListener.class);
        for (UserAddedListener l : listeners) {
            // Every listener receives the same UserItem reference, so a change made by one is
            // visible to the next.
            l.onUserAdded(userId, platformType, item);
        }
    }
}
