/*
 * Handles the result of a permission request during a video share. On success it starts the
 * model's video download through the owner. On failure it asks the owner for storage permission
 * again. Each branch acts only when AndPermission.hasPermission reports the listed permissions as
 * granted, and otherwise the callback does nothing.
 */
package com.sina.sina973.sharesdk;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

class MediaPermissionCallback implements com.yanzhenjie.permission.PermissionListener {
    final WeiboShareHelper owner;
    final SinaWeiboShareMediaModel model;

    MediaPermissionCallback(
            WeiboShareHelper owner, SinaWeiboShareMediaModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> permissions) {
        if (com.yanzhenjie.permission.AndPermission.hasPermission(this.owner.getActivity(), permissions)) {
            this.owner.requestStoragePermission();
        }
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> permissions) {
        // When AndPermission.hasPermission holds for these permissions, the model's video download starts.
        if (com.yanzhenjie.permission.AndPermission.hasPermission((Context) this.owner.getActivity(), permissions)) {
            this.owner.downloadVideo(this.model);
        }
    }
}
