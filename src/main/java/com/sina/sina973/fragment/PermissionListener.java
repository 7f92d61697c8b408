package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 权限申请结果的监听器
 */
class PermissionListener implements com.yanzhenjie.permission.PermissionListener {
    /**
     * 监听器所属的Fragment
     */
    private final AlbumEditFragment owner;

    PermissionListener(AlbumEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

        // Shows the storage permission dialog only when AndPermission.hasAlwaysDeniedPermission returns true for the denied list.
        // Otherwise a denial has no visible effect.
        boolean shouldRationale = AndPermission.hasAlwaysDeniedPermission(owner.getActivity(), deniedPermissions);

        if (shouldRationale) {
            // 给个提示吧 -_-
            owner.showStoragePermissionDialog();
        }

    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // Only when AndPermission.hasPermission returns true for the granted list does it open the album page with 1,
        // then hide the toolbar and keyboard.
        boolean hasPermission = AndPermission.hasPermission(owner.getActivity(), grantPermissions);
        if(hasPermission){
            owner.openPhotoSelector(1);
            owner.hideToolbar();
            owner.hideKeyboard();
        }
    }
}
