/*
 * Handles the reply to a signature change on the profile edit page. On "200" it shows a success
 * toast, asks AccountInfoManager to refresh for USER_INFO, and posts TitleUpdateTask to the UI
 * thread. Otherwise it restores the introduction text from UserManager and shows a failure toast.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserManager;

class SignatureUpdateCallback implements TaskCallback {
    final ProfileEditFragment owner;

    SignatureUpdateCallback(ProfileEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Nothing happens when the fragment is detached or its activity is gone or finishing.
        if (!this.owner.isDetached() && this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                ToastHelper toastHelper = new ToastHelper(this.owner.getActivity());
                toastHelper.setText3("签名修改成功");
                toastHelper.show();
                AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.USER_INFO);
                this.owner.getActivity().runOnUiThread(new TitleUpdateTask(this));
                return;
            }
            // Rolls the edit box back to the introduction UserManager currently holds.
            this.owner.introEditText.setText(UserManager.getInstance().getIntroduction());
            ToastHelper toastHelper2 = new ToastHelper(this.owner.getActivity());
            toastHelper2.setText3("签名修改失败");
            toastHelper2.show();
        }
    }

}
