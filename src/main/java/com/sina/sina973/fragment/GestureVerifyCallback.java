/*
 * Receives the outcome of a gesture-password check on an exit screen. Each path first dismisses
 * the owner's loading dialog if it is showing. A pass hands the stored seed and the returned seed
 * to the owner's verifyForExit. A failure marks the lock view wrong and shows either the remaining
 * tries or, when none remain, a popup. A finished task shows any message it carries and resets the
 * lock view.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import shared.game.app.ui.widget.TipCountDown;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.TextPopup;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.PhoneBindRequest;
import com.sina.sina973.returnmodel.GestureVerifyResultModel;

class GestureVerifyCallback implements PhoneBindRequest.VerifyCallback {
    final ExitFragment owner;
    /**
     * Seed given at construction and passed as the first argument to verifyForExit.
     */
    final String seed;


    GestureVerifyCallback(ExitFragment exitFragment, String firseSeed) {
        super();
        this.owner = exitFragment;
        this.seed = firseSeed;
    }

    @Override
    public void onVerifyPassed(GestureVerifyResultModel model) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismissDialog();
        }
        // The second seed stays empty when the reply model is null.
        String secondSeed = "";
        if (model != null) {
            secondSeed = model.getSeed();
        }
        owner.verifyForExit(this.seed, secondSeed);
    }

    @Override
    public void onVerifyFailed(GestureVerifyResultModel model) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismissDialog();
        }
        owner.lockView.showWrongState();
        // The remaining tries are stored on the owner; a nonzero value shows the tries message,
        // and zero shows the popup instead.
        owner.availableTime = model.getAvailableTime();
        if (owner.availableTime != 0) {
            String msg = "密码错误，您还有" + owner.availableTime + "次输入机会！";
            owner.messageView.setText(msg);
            // The count-down timer is created once and reused on later failures.
            if (owner.countDownTimer == null) {
                owner.countDownTimer = new TipCountDown(owner.messageView);
            }
            owner.countDownTimer.start();
        }
        if (owner.availableTime == 0) {
            owner.textPopup = new TextPopup(owner.getActivity());
            // errorCount is read from the owner and is not changed here.
            String msg = "对不起！您今天已经错误输入密码" + owner.errorCount + "次，请明天再试!";
            owner.textPopup.setText(msg);
            // The popup button's listener receives this callback.
            owner.textPopup.setButtonClickListener(new ReloadClickListener(this));
            owner.textPopup.showPopup();
        }
    }

    @Override
    public void onTaskFinished(TaskModel resetPhoneModel) {

        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismissDialog();
        }
        if (!TextUtils.isEmpty(resetPhoneModel.getMessage())) {
            ToastHelper ToastHelper = new ToastHelper(owner.getActivity());
            ToastHelper.setText3(resetPhoneModel.getMessage());
            ToastHelper.show();
        }
        // The lock view is reset after every finished task, whether or not a message was shown.
        owner.lockView.reset();
    }
}
