package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.sina973.sharesdk.CodeNumber;
import com.sina.sina973.sharesdk.CodeNumberListener;

/**
 * Result of the SMS code request on the phone bind screen. The loading dialog closes on both
 * outcomes; a code for the number typed keeps its seed as the verify token and starts the
 * countdown.
 */
class PhoneCodeCallback implements CodeNumberListener {
    final PhoneBindFragment fragment;

    PhoneCodeCallback(PhoneBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeReceived(String phone, CodeNumber code) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (phone != null && phone.equalsIgnoreCase(fragment.phoneEdit.getText().toString())) {
            fragment.verifyToken = code.getSeed();
            if (code.getValidtime() > 0) {
                fragment.codeButton.startCountDown(code.getValidtime());
            }
        }
    }

    @Override
    public void onCodeFailed(String phone, String message) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (!TextUtils.isEmpty(message)) {
            fragment.showToast(message);
        }
    }
}
