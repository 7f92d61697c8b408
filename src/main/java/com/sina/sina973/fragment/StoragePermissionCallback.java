/*
 * One callback serves two screens: each constructor sets exactly one of the two fragment fields
 * and leaves the other null. Both handlers try the post editor first, then the image browser. A
 * screen whose activity is already gone gets no action.
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Result of a storage permission request: granted opens the post editor's photo picker or saves
 * the browsed image, denied offers the settings page.
 */
class StoragePermissionCallback implements PermissionListener {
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
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // On denial the editor goes back through requestStoragePermission, while the browser shows
        // its permission dialog.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.requestStoragePermission();
        } else if (browseFragment != null && browseFragment.getActivity() != null) {
            browseFragment.showPermissionDialog();
        }
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // The grant is checked again with AndPermission.hasPermission before acting. If a listed
        // permission is still not held, neither screen does anything.
        if (fragment != null && fragment.getActivity() != null
                && AndPermission.hasPermission(fragment.getActivity(), grantPermissions)) {
            fragment.openSelectPhoto(1);
        } else if (browseFragment != null && browseFragment.getActivity() != null
                && AndPermission.hasPermission(browseFragment.getActivity(), grantPermissions)) {
            browseFragment.loadCurrentImage();
        }
    }
}
