package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.promotion.NicknameEditDialog;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.EditUserInfoProcess;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;

/**
 * The name typed in the nickname dialog is sent as the user's new name; on success the profile
 * shows it and the account info is fetched again, otherwise a failure toast is shown.
 */
class NicknameEditListener implements NicknameEditDialog.OnNicknameEditListener {
    final ProfileEditFragment fragment;

    NicknameEditListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNicknameEdited(final String nickname) {
        // Only the name field is sent; the other profile arguments stay null or 0.
        EditUserInfoProcess.editUserInfo("name", null, null, nickname, null, null, 0, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                if (fragment.isDetached() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                ToastHelper toast = new ToastHelper(fragment.getActivity());
                if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    fragment.nicknameView.setText(nickname);
                    AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.USER_INFO);
                    toast.setText3("昵称修改成功");
                } else {
                    toast.setText3("昵称修改失败");
                }
                toast.show();
            }
        });
    }
}
