/*
 * Sends a gender pick to the server as a profile edit and handles the reply on the
 * ProfileEditFragment it was made for. The reply handler first checks that the fragment can still
 * be touched, then checks the result code to choose between refreshing the profile rows and
 * showing the failure toast.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.promotion.SexSelectDialog;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.EditUserInfoProcess;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;

/**
 * Sends the gender chosen in the dialog as the profile's "sex"; on success the account info is
 * fetched again and the profile rows are refreshed, otherwise a failure toast shows.
 */
class SexSelectListener implements SexSelectDialog.OnSexSelectedListener {
    final ProfileEditFragment fragment;

    SexSelectListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSexSelected(int sex) {
        // The first argument names the edited field; every other value slot goes as null, and only
        // the picked sex is filled in.
        EditUserInfoProcess.editUserInfo("sex", null, null, null, null, null, sex, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                // The reply can arrive after the screen has closed; a detached fragment or a
                // finishing activity gets neither a refresh nor a toast.
                if (fragment.isDetached() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                // The result is matched as the text "200", ignoring case; any other result, null
                // included, ends in the failure toast.
                if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    // The account info is requested again so the stored account carries the new
                    // sex; refreshUserInfo then redraws the rows.
                    AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.USER_INFO);
                    fragment.refreshUserInfo();
                    return;
                }
                ToastHelper toastHelper = new ToastHelper(fragment.getActivity());
                toastHelper.setText3("性别修改失败");
                toastHelper.show();
            }
        });
    }
}
