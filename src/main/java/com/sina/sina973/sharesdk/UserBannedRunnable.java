/*
 * Holds a banned user's id and notice and passes both to each registered LoginResultListener when
 * run.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.sharesdk.LoginResultListener;

import java.util.Collection;

/**
 * Tells every registered LoginResultListener that the user is banned, with the notice to show.
 */
class UserBannedRunnable implements Runnable {

    final UserManager owner;
    final String userId;
    final String message;

    UserBannedRunnable(UserManager userManager, String userId, String message) {
        this.owner = userManager;
        this.userId = userId;
        this.message = message;
    }

    @Override
    public void run() {
        // Looked up at run time; with no listeners registered, the ban notice is not delivered
        // anywhere.
        Collection<LoginResultListener> listeners = RunningEnvironment.getInstance().getUIListeners(LoginResultListener.class);
        for (LoginResultListener l : listeners) {
            l.onUserBanned(userId, message);
        }
    }
}
