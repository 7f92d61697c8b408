/*
 * Requests a verification code for the owner's phone number when run.
 */
package com.sina.sina973.fragment;

class ApplyStateRunnable implements Runnable {
    final PhoneLoginFragment owner;

    ApplyStateRunnable(PhoneLoginFragment phoneLoginFragment) {
        this.owner = phoneLoginFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // phoneString is read when the runnable runs, not when it is built.
        this.owner.requestVerifyCode(this.owner.phoneString);
    }
}
