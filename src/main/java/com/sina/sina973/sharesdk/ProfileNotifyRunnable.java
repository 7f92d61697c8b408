/*
 * Sends one key/value pair as onAuthResult to every AuthResultListener registered as a UI listener
 * with RunningEnvironment. Unlike the authorize runnables, it has no single-listener path, and
 * with none registered nothing is called.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.util.Collection;

class ProfileNotifyRunnable implements Runnable {

    final UserManager owner;
    final String key;
    final String value;

    ProfileNotifyRunnable(UserManager userManager, String key, String value) {
        this.owner = userManager;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        Collection<AuthResultListener> uiListenerList = RunningEnvironment.getInstance().getUIListeners(
                AuthResultListener.class);
        for (AuthResultListener l : uiListenerList) {
            l.onAuthResult(key, value);
        }
    }
}
