package com.sina.sina973.sharesdk;

/**
 * Hands the gesture state on to the callback: a set gesture password calls onCancel, none calls
 * onSuccess. The callback must not be null.
 */
class LoginCallbackRunnable implements Runnable {
    final UserManager owner;
    final boolean loggedIn;
    final ShareUiListener callback;

    LoginCallbackRunnable(UserManager userManager, boolean loggedIn, ShareUiListener callback) {
        this.owner = userManager;
        this.loggedIn = loggedIn;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (loggedIn) {
            callback.onCancel();
        } else {
            callback.onSuccess();
        }
    }
}
