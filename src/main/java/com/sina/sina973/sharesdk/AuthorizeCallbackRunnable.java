/*
 * Delivers one key/value authorization callback when run, on whatever thread executes this
 * Runnable. A non-null listener is the only one called; with a null listener, every
 * AuthorizeCallbackListener registered as a UI listener with RunningEnvironment gets the same key
 * and value.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.util.Collection;

class AuthorizeCallbackRunnable implements Runnable {
    final UserManager owner;
    final AuthorizeCallbackListener listener;
    final String key;
    final String value;

    AuthorizeCallbackRunnable(UserManager userManager, AuthorizeCallbackListener listener,
                              String key, String value) {
        this.owner = userManager;
        this.listener = listener;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAuthorizeCallback(key, value);
        } else {
            // An empty collection means the pair reaches nobody and nothing is reported.
            Collection<AuthorizeCallbackListener> uiListenerList = RunningEnvironment.getInstance().getUIListeners(
                    AuthorizeCallbackListener.class);
            for (AuthorizeCallbackListener l : uiListenerList) {
                l.onAuthorizeCallback(key,value);
            }
        }
    }
}
