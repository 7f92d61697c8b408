package com.sina.sina973.sharesdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.List;

/**
 * Permission result handler for a video share; it keeps the message so it can fill in the video
 * object later, and then shares it.
 */
class VideoPermissionCallback implements com.yanzhenjie.permission.PermissionListener {
    final WeiboShareHelper owner;
    final WeiboMultiMessage message;
    final SinaWeiboShareMediaModel model;

    VideoPermissionCallback(
            WeiboShareHelper owner, WeiboMultiMessage message,
            SinaWeiboShareMediaModel model) {
        this.owner = owner;
        this.message = message;
        this.model = model;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> permissions) {
        // When AndPermission.hasPermission holds for these permissions, storage permission is requested again through
        // the owner.
        if (com.yanzhenjie.permission.AndPermission.hasPermission(this.owner.getActivity(), permissions)) {
            this.owner.requestStoragePermission();
        }
        // Without the permission the message goes out without the video.
        this.owner.shareMessage(this.message);
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> permissions) {
        // When AndPermission.hasPermission holds, the model's video object is built into the pending message.
        if (com.yanzhenjie.permission.AndPermission.hasPermission((Context) this.owner.getActivity(), permissions)) {
            this.message.videoSourceObject = this.owner.buildVideoObject(this.model);
        }
        this.owner.shareMessage(this.message);
    }
}
