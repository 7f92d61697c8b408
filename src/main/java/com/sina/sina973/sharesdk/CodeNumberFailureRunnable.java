/*
 * Carries one failed code request; the listener, phone and message are fixed at construction, so
 * one instance reports exactly one failure on whichever thread runs it.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

/**
 * Delivers a failed code request to the given listener, or with none to every registered
 * CodeNumberListener.
 */
class CodeNumberFailureRunnable implements Runnable {

    final UserManager owner;
    final CodeNumberListener listener;
    final String phone;
    final String message;

    CodeNumberFailureRunnable(UserManager userManager, CodeNumberListener listener, String phone, String message) {
        this.owner = userManager;
        this.listener = listener;
        this.phone = phone;
        this.message = message;
    }

    @Override
    public void run() {
        // A direct listener takes precedence, and the broadcast below is then skipped entirely.
        if (listener != null) {
            listener.onCodeFailed(phone, message);
            return;
        }
        // The registry is read when run executes; with no listeners registered, the failure
        // reaches no one.
        for (CodeNumberListener l : RunningEnvironment.getInstance().getUIListeners(CodeNumberListener.class)) {
            l.onCodeFailed(phone, message);
        }
    }
}
