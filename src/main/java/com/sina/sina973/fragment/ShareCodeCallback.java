/*
 * Receives the SMS code result for the pay password settings screen. Both outcomes dismiss the
 * owner's loading dialog if it is showing. On success it keeps the seed as the session key and
 * starts the code button countdown. On failure it toasts the error text.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.sina973.sharesdk.CodeNumber;
import com.sina.sina973.sharesdk.ShareCodeListener;

class ShareCodeCallback implements ShareCodeListener {
    final PayPasswordSettingsFragment owner;

    ShareCodeCallback(PayPasswordSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCodeReceived(String phoneNumber, CodeNumber code) {

        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismissDialog();
        }
        int validTime = 0;
        // A reply is used only if it matches the number the owner requested, compared ignoring
        // case; otherwise validTime stays 0.
        if (owner.phoneNumber != null && owner.phoneNumber.equalsIgnoreCase(phoneNumber)) {
            validTime = code.getValidtime();
            owner.sessionKey = code.getSeed();
        }
        // A zero or negative valid time starts no countdown.
        if (validTime > 0)
            owner.codeButton.startCountDown(validTime);
    }

    @Override
    public void onCodeFailed(String phoneNumber, String errorMsg) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismissDialog();
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(owner.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
