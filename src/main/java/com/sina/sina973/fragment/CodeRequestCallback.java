package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.sina973.sharesdk.CodeNumber;
import com.sina.sina973.sharesdk.CodeNumberListener;

/**
 * Result of the code request on the change-phone screen. The shared progress dialog is closed on
 * both outcomes; a code for the current number keeps its seed and starts the countdown.
 */
class CodeRequestCallback implements CodeNumberListener {
    final ChangePhoneFragment fragment;

    CodeRequestCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeReceived(String phone, CodeNumber code) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        int validTime = 0;
        if (fragment.phoneNumber != null && fragment.phoneNumber.equalsIgnoreCase(phone)) {
            validTime = code.getValidtime();
            fragment.seed = code.getSeed();
        }
        if (validTime > 0) {
            fragment.codeButton.startCountDown(validTime);
        }
    }

    @Override
    public void onCodeFailed(String phone, String message) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(message)) {
            fragment.showTipDialog(message);
        }
    }
}
