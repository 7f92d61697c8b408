/*
 * Shows the callback fragment's phoneNumber in phoneLabel, then re-runs its input check and
 * step-visibility refresh; because it updates views, it must run on the UI thread.
 */
package com.sina.sina973.fragment;

class PhoneNumberUpdater implements Runnable {
    final PhoneNumberCallback callback;

    PhoneNumberUpdater(PhoneNumberCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.phoneLabel.setText("手机号码：" + callback.fragment.phoneNumber);
        callback.fragment.checkInputs();
        callback.fragment.refreshStepVisibility();
    }
}
