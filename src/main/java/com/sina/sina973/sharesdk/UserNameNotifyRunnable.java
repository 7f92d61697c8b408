/*
 * Sends one user name to every UserNameReceivedListener registered as a UI listener with
 * RunningEnvironment; with none registered, nothing is called. The name is fixed at construction,
 * so a run queued earlier still delivers the old value.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.util.Collection;

class UserNameNotifyRunnable implements Runnable {

    final UserManager owner;
    final String userName;

    UserNameNotifyRunnable(UserManager userManager, String userName) {
        this.owner = userManager;
        this.userName = userName;
    }

    @Override
    public void run() {
        Collection<UserNameReceivedListener> listeners = RunningEnvironment.getInstance().getUIListeners(UserNameReceivedListener.class);
        for (UserNameReceivedListener l : listeners) {
            l.onUserNameReceived(userName);
        }

    }
}
