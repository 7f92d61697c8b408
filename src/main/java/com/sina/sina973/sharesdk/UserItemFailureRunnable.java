/*
 * Packages one failed authorization and, when run, reports it either to the single given listener
 * or to every registered AuthorizeResultListener, never to both. The same four values go out
 * either way, so a receiver cannot tell whether it was addressed directly or reached by the
 * broadcast.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.Collection;

/**
 * Delivers a failed login to the given listener when there is one, otherwise to every registered
 * AuthorizeResultListener. The message fills the last argument of onShareResult.
 */
class UserItemFailureRunnable implements Runnable {

    final UserManager owner;
    final AuthorizeResultListener listener;
    final String userId;
    final PlatformType platformType;
    /**
     * result and message pass through exactly as given; this class neither builds nor checks them.
     */
    final String result;
    final String message;

    UserItemFailureRunnable(UserManager userManager, AuthorizeResultListener listener, String userId,
                            PlatformType platformType, String result, String message) {
        this.owner = userManager;
        this.listener = listener;
        this.userId = userId;
        this.platformType = platformType;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        // A non-null listener suppresses the broadcast completely.
        if (listener != null) {
            listener.onShareResult(userId, platformType, result, message);
        } else {
            // The registry is read at run time; if it is empty, the failure is dropped without
            // notice.
            Collection<AuthorizeResultListener> uiListenerList = RunningEnvironment.getInstance().getUIListeners(
                    AuthorizeResultListener.class);
            for (AuthorizeResultListener l : uiListenerList) {
                l.onShareResult(userId, platformType, result, message);
            }
        }
    }
}
