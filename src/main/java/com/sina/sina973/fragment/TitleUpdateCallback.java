/*
 * Callback for the phone number request on the change-phone screen: a success with a non-empty
 * message takes that message as the phone number, stores it on the fragment and shows it. An empty
 * message or a failure leaves both as they were.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.PhoneNumberRequestProcess;

class TitleUpdateCallback implements PhoneNumberRequestProcess.Callback {
    final ChangePhoneFragment owner;

    TitleUpdateCallback(ChangePhoneFragment changePhoneFragment) {
        owner = changePhoneFragment;
    }

    @Override
    public void onFailure(TaskModel base) {

    }

    @Override
    public void onSuccess(TaskModel results, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            owner.phoneNumber = msg;
            owner.phoneText.setText(owner.phoneNumber);
        }
    }
}
