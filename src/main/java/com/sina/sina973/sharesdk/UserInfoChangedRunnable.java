/*
 * Broadcasts one info-change event that carries only the guid; listeners must fetch whatever data
 * they need themselves.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.util.Collection;

/**
 * Tells every registered UserInfoChangedListener that the user's info changed.
 */
class UserInfoChangedRunnable implements Runnable {

    final UserManager owner;
    final String guid;

    UserInfoChangedRunnable(UserManager userManager, String guid) {
        this.owner = userManager;
        this.guid = guid;
    }

    @Override
    public void run() {
        // The registry is read when run executes; an empty collection means no one is told.
        Collection<UserInfoChangedListener> listeners = RunningEnvironment.getInstance().getUIListeners(UserInfoChangedListener.class);
        for (UserInfoChangedListener l : listeners) {
            l.onUserInfoChanged(guid);
        }
    }
}
