package com.sina.sina973.sharesdk;

/**
 * Maps loggedIn onto the callback: true calls onCancel, false calls onSuccess. The callback must
 * not be null.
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
