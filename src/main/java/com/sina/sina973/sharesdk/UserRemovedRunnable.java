package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.util.Collection;

/**
 * Tells every registered UserListener on the UI side that the user was removed.
 */
class UserRemovedRunnable implements Runnable {

    final UserManager owner;
    final UserItem item;

    UserRemovedRunnable(UserManager userManager, UserItem item) {
        this.owner = userManager;
        this.item = item;
    }

    @Override
    public void run() {
        Collection<UserListener> listeners = RunningEnvironment.getInstance().getUIListeners(UserListener.class);
        for (UserListener l : listeners) {
            l.onUserRemoved(item);
        }
    }
}
