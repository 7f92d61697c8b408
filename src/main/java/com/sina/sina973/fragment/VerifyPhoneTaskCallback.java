/*
 * Handles the answer to a verification code check during a phone number change.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.returnmodel.VerifyPhoneCodeReturnModel;

class VerifyPhoneTaskCallback implements TaskCallback {
    final ChangePhoneFragment owner;

    VerifyPhoneTaskCallback(ChangePhoneFragment changePhoneFragment) {
        this.owner = changePhoneFragment;
    }

    @Override // com.sina.engine.base.net.callback.TaskCallback
    public void onResult(TaskModel taskModel) {
        // The progress dialog is closed first, so it goes away whatever the answer is.
        if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
            this.owner.progressDialog.dismissDialog();
        }
        if (taskModel.getReturnModel() != null) {
            VerifyPhoneCodeReturnModel verifyPhoneCodeReturnModel = (VerifyPhoneCodeReturnModel) taskModel.getReturnModel();
            // The seed is kept whenever a return model arrives, even when the code was wrong.
            this.owner.seed = verifyPhoneCodeReturnModel.getSeed();
            // A check result of 1 returns to the phone entry step and 0 reports a wrong code. Any
            // other value returns without showing anything.
            if (verifyPhoneCodeReturnModel.getCheckResult() == 1) {
                this.owner.resetToPhoneStep();
                return;
            } else if (verifyPhoneCodeReturnModel.getCheckResult() == 0) {
                this.owner.showTipDialog("验证码错误！");
                return;
            } else {
                return;
            }
        }
        // A missing return model is also reported as a wrong code.
        this.owner.showTipDialog("验证码错误！");
    }
}
