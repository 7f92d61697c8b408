/*
 * Runnable that tells every LoginResultListener registered with RunningEnvironment that the given
 * user's token has expired, on whichever thread runs it.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.sharesdk.LoginResultListener;

import java.util.Collection;

/**
 * Tells every registered LoginResultListener that the user's token has expired.
 */
class UserTokenExpiredRunnable implements Runnable {

    final UserManager owner;
    final String userId;

    UserTokenExpiredRunnable(UserManager userManager, String userId) {
        this.owner = userManager;
        this.userId = userId;
    }

    @Override
    public void run() {
        // Listeners are looked up when run, not when built, so one registered after construction
        // is still told.
        Collection<LoginResultListener> listeners = RunningEnvironment.getInstance().getUIListeners(LoginResultListener.class);
        for (LoginResultListener l : listeners) {
            l.onUserTokenExpired(userId);
        }
    }
}
