/*
 * Shows a loading dialog kept on the fragment, then starts a user-info edit of the "avatar" field
 * with the local image path. The callback is given this runnable, so it can reach the fragment and
 * its dialog.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.request.process.EditUserInfoProcess;

class AvatarUploadRunnable implements Runnable {
    final MoreFragment fragment;
    final String avatarPath;

    AvatarUploadRunnable(MoreFragment fragment, String avatarPath) {
        this.fragment = fragment;
        this.avatarPath = avatarPath;
    }

    @Override
    public void run() {
        fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
        fragment.loadingDialog.setMessage("图片上传中...");
        fragment.loadingDialog.show();
        EditUserInfoProcess.editUserInfo("avatar", null, avatarPath, null, null, null, 0, new EditUserInfoCallback(this));
    }
}
