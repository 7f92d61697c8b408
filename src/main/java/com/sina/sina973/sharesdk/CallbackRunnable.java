/*
 * Reports one failure message to a ShareUiListener when run; run calls the callback unchecked, so
 * it must be non-null.
 */
package com.sina.sina973.sharesdk;

class CallbackRunnable implements Runnable {
    final UserManager owner;
    final ShareUiListener callback;
    final String message;

    CallbackRunnable(UserManager userManager, ShareUiListener callback, String message) {
        this.owner = userManager;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onFailure(message);
    }
}
