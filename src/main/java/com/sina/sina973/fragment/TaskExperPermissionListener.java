package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Storage permission result of a screenshot upload: granted opens the photo picker for as many
 * images as the chosen task shows examples, denied offers the settings page.
 */
class TaskExperPermissionListener implements PermissionListener {
    final TaskExperGameFragment fragment;

    TaskExperPermissionListener(TaskExperGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        if (fragment.getActivity() != null) {
            fragment.showPermissionDialog();
        }
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        if (fragment.getActivity() != null && fragment.selectedChild != null
                && AndPermission.hasPermission(fragment.getActivity(), grantPermissions)) {
            List<String> examples = fragment.selectedChild.getImageList();
            fragment.openPhotoSelect(examples == null ? 0 : examples.size());
        }
    }
}
