package com.sina.sina973.fragment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.e_2;

import java.util.List;

/**
 * Result of a storage permission request: granted opens the post editor's photo picker or saves
 * the browsed image, denied offers the settings page.
 */
class StoragePermissionCallback implements e_2 {
    final PostEditFragment fragment;
    final ImageBrowseFragment browseFragment;

    StoragePermissionCallback(PostEditFragment fragment) {
        this.fragment = fragment;
        this.browseFragment = null;
    }

    StoragePermissionCallback(ImageBrowseFragment fragment) {
        this.fragment = null;
        this.browseFragment = fragment;
    }

    @Override
    public void a(int requestCode, @NonNull List<String> deniedPermissions) {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.requestStoragePermission();
        } else if (browseFragment != null && browseFragment.getActivity() != null) {
            browseFragment.showPermissionDialog();
        }
    }

    @Override
    public void b(int requestCode, @NonNull List<String> grantPermissions) {
        if (fragment != null && fragment.getActivity() != null
                && a_2.a((Context) fragment.getActivity(), grantPermissions)) {
            fragment.openSelectPhoto(1);
        } else if (browseFragment != null && browseFragment.getActivity() != null
                && a_2.a((Context) browseFragment.getActivity(), grantPermissions)) {
            browseFragment.loadCurrentImage();
        }
    }
}
