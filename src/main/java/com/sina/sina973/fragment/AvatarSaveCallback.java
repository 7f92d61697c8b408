package com.sina.sina973.fragment;

import android.net.Uri;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;

/**
 * Result of saving the uploaded picture's URL as the user's avatar: the upload dialog closes; on
 * success the new avatar shows and the account info is fetched again, otherwise a toast says it
 * failed.
 */
class AvatarSaveCallback implements TaskCallback {
    final UploadCallback owner;
    final String url;

    AvatarSaveCallback(UploadCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        ProfileEditFragment fragment = owner.parent.owner;
        if (fragment.uploadDialog != null) {
            fragment.uploadDialog.dismiss();
        }
        if (fragment.isDetached() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            fragment.avatarView.setImageURI(Uri.parse(url));
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.USER_INFO);
        } else {
            ToastHelper toastHelper = new ToastHelper(fragment.getActivity());
            toastHelper.setText3("头像修改失败");
            toastHelper.show();
        }
    }
}
