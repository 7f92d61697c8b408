package com.sina.sina973.fragment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.e_2;

import java.util.List;

/**
 * 权限申请结果的监听器
 */
class PermissionListener implements e_2 {
    /**
     * 监听器所属的Fragment
     */
    private final AlbumEditFragment owner;

    PermissionListener(AlbumEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(int requestCode, @NonNull List<String> deniedPermissions) {

        // Shows the storage permission dialog only when a_2.a returns true for the denied list.
        // Otherwise a denial has no visible effect.
        boolean shouldRationale = a_2.a(owner.getActivity(), deniedPermissions);

        if (shouldRationale) {
            // 给个提示吧 -_-
            owner.showStoragePermissionDialog();
        }

    }

    @Override
    public void b(int requestCode, @NonNull List<String> grantPermissions) {
        // Only when a_2.a returns true for the granted list does it open the album page with 1,
        // then hide the toolbar and keyboard.
        boolean hasPermission = a_2.a((Context) owner.getActivity(), grantPermissions);
        if(hasPermission){
            owner.openPhotoSelector(1);
            owner.hideToolbar();
            owner.hideKeyboard();
        }
    }
}
