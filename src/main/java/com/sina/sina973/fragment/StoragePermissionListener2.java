package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.e_2;

import java.util.List;

/**
 * Both callbacks act only when a_2.a returns true for the list it receives.
 */
class StoragePermissionListener2 implements e_2 {

    final AlbumEditFragment owner;

    StoragePermissionListener2(AlbumEditFragment owner){
        this.owner = owner;
    }

    @Override
    public void a(int requestCode, @NonNull List<String> grantPermissions) {
        if (a_2.a(owner.getActivity(), grantPermissions)) {
            owner.showStoragePermissionDialog();
        }
    }

    @Override
    public void b(int requestCode, @NonNull List<String> deniedPermissions) {
        if (a_2.a(owner.getActivity(), deniedPermissions)) {
            owner.openPhotoSelector(0);
        }
    }
}
