/*
 * Reacts to the first stage of an avatar upload. On error it closes the upload dialog and shows a
 * server error toast. On success it uploads the chosen image and passes the result to
 * UploadCallback.
 */
package com.sina.sina973.fragment;

import client.core.base.service.upload.UploadManager;

import com.sina.sina973.custom.view.ToastHelper;

class UploadAvatarCallback implements UploadManager.UploadStatusListener {

    /**
     * 关联的个人资料编辑修改fragment
     */
    final ProfileEditFragment owner;

    /**
     * 上传的文件地址
     */
    final String url;

    UploadAvatarCallback(ProfileEditFragment profileEditFragment, String url) {
        this.owner = profileEditFragment;
        this.url = url;
    }

    @Override
    public void onError() {
        if (this.owner.uploadDialog != null) {
            this.owner.uploadDialog.dismiss();
        }
        ToastHelper helper = new ToastHelper(this.owner.getActivity());
        helper.setText("服务器开小差，请稍后再试~");
        helper.show();
    }

    @Override
    public void onSuccess() {

        UploadManager.getInstance().upload(url.replace("file://", ""),
                this.owner.fileNameOf(url), this.owner.getActivity(),
                "usr-avatar", new UploadCallback(this), false);
    }
}
