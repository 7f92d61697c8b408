/*
 * Routes the result of a storage permission request made by AlbumEditFragment: onFailed shows the
 * fragment's storage permission dialog, and onSucceed opens its photo selector with 0. The
 * requestCode is ignored in both callbacks, and the permission check reads the activity the owner
 * is attached to when the callback runs.
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Both callbacks act only when AndPermission.hasAlwaysDeniedPermission returns true for the list
 * it receives.
 */
class StoragePermissionListener2 implements PermissionListener {

    final AlbumEditFragment owner;

    StoragePermissionListener2(AlbumEditFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(owner.getActivity(), deniedPermissions)) {
            owner.showStoragePermissionDialog();
        }
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(owner.getActivity(), grantPermissions)) {
            owner.openPhotoSelector(0);
        }
    }
}
