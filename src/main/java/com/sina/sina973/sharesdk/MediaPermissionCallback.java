package com.sina.sina973.sharesdk;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Like VideoPermissionCallback, but it starts the video download instead of building the object.
 */
class MediaPermissionCallback implements com.yanzhenjie.permission.e_2 {
    final WeiboShareHelper owner;
    final SinaWeiboShareMediaModel model;

    MediaPermissionCallback(
            WeiboShareHelper owner, SinaWeiboShareMediaModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void a(int requestCode, @NonNull List<String> permissions) {
        if (com.yanzhenjie.permission.a_2.a(this.owner.getActivity(), permissions)) {
            this.owner.requestStoragePermission();
        }
    }

    @Override
    public void b(int requestCode, @NonNull List<String> permissions) {
        // When a_2.a holds for these permissions, the model's video download starts.
        if (com.yanzhenjie.permission.a_2.a((Context) this.owner.getActivity(), permissions)) {
            this.owner.downloadVideo(this.model);
        }
    }
}
