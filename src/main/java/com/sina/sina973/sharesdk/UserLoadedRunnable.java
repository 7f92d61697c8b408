package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.util.Collection;

/**
 * Tells every registered UserItemListener on the UI side about the loaded user.
 */
class UserLoadedRunnable implements Runnable {

    final UserManager owner;

    UserLoadedRunnable(UserManager userManager) {
        this.owner = userManager;
    }

    @Override
    public void run() {
        Collection<UserItemListener> listeners = RunningEnvironment.getInstance().getUIListeners(UserItemListener.class);
        for (UserItemListener l : listeners) {
            l.onUserItemReceived(owner.getUserItem());
        }
    }
}
