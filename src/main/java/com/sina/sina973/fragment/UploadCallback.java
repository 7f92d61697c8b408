/*
 * Handles the address of an uploaded avatar. It saves the address as the user's avatar, or shows
 * an upload-failed toast if no address came back.
 */
package com.sina.sina973.fragment;

import client.core.base.service.upload.UploadManager;
import common.framework.app.service.upload.UploadResult;

import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.EditUserInfoProcess;

class UploadCallback implements UploadManager.UploadResultListener {
    final UploadAvatarCallback parent;

    UploadCallback(UploadAvatarCallback uploadAvatarCallback) {
        this.parent = uploadAvatarCallback;
    }

    @Override // client.core.base.service.upload.UploadManager.UploadResultListener
    public void onUploadResult(UploadResult uploadResult) {
        // A null result, a null result.result or a null accessUrl each count as a failed upload.
        if (uploadResult != null && uploadResult.result != null && uploadResult.result.accessUrl != null) {
            String avatarUrl = uploadResult.result.accessUrl.contains("http://") ? uploadResult.result.accessUrl : "http://" + uploadResult.result.accessUrl;
            // Only the avatar field is set, and AvatarSaveCallback receives the final address.
            EditUserInfoProcess.editUserInfo("avatar", null, avatarUrl, null, null, null, 0, new AvatarSaveCallback(this, avatarUrl));
        } else {
            ToastHelper toastHelper = new ToastHelper(this.parent.owner.getActivity());
            toastHelper.setText("上传失败");
            toastHelper.show();
        }
    }
}
