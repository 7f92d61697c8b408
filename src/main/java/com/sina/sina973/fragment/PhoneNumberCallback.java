package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.sharesdk.AccountInfo;

/**
 * Account info asked for by the pay-password settings of an account not logged in by phone. When
 * the account already has a phone number, the page takes it and goes on like a phone login: only
 * the code step is left.
 */
class PhoneNumberCallback implements TaskCallback {
    final PayPasswordSettingsFragment fragment;

    PhoneNumberCallback(PayPasswordSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (taskModel == null || !String.valueOf(200).equals(taskModel.getResult())
                || !(taskModel.getReturnModel() instanceof AccountInfo)) {
            return;
        }
        String account = ((AccountInfo) taskModel.getReturnModel()).getAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        fragment.phoneNumber = account;
        fragment.isMobileAccount = true;
        // The views are only there once the page is shown.
        if (fragment.phoneLabel != null) {
            RunningEnvironment.getInstance().runOnUiThread(new PhoneNumberUpdater(this));
        }
    }
}
