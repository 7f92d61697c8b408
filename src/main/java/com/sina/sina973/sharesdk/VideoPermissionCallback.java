package com.sina.sina973.sharesdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.List;

/**
 * Permission result handler for a video share; it keeps the message so it can fill in the video
 * object later.
 */
class VideoPermissionCallback implements com.yanzhenjie.permission.e_2 {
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
    public void a(int requestCode, @NonNull List<String> permissions) {
        // When a_2.a holds for these permissions, storage permission is requested again through
        // the owner.
        if (com.yanzhenjie.permission.a_2.a(this.owner.getActivity(), permissions)) {
            this.owner.requestStoragePermission();
        }
    }

    @Override
    public void b(int requestCode, @NonNull List<String> permissions) {
        // When a_2.a holds, the model's video object is built into the pending message.
        if (com.yanzhenjie.permission.a_2.a((Context) this.owner.getActivity(), permissions)) {
            this.message.videoSourceObject = this.owner.buildVideoObject(this.model);
        }
    }
}
