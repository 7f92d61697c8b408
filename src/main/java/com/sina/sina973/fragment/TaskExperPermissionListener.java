package com.sina.sina973.fragment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.e_2;

import java.util.List;

/**
 * Storage permission result of a screenshot upload: granted opens the photo picker for as many
 * images as the chosen task shows examples, denied offers the settings page.
 */
class TaskExperPermissionListener implements e_2 {
    final TaskExperGameFragment fragment;

    TaskExperPermissionListener(TaskExperGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int requestCode, @NonNull List<String> deniedPermissions) {
        if (fragment.getActivity() != null) {
            fragment.showPermissionDialog();
        }
    }

    @Override
    public void b(int requestCode, @NonNull List<String> grantPermissions) {
        if (fragment.getActivity() != null && fragment.selectedChild != null
                && a_2.a((Context) fragment.getActivity(), grantPermissions)) {
            List<String> examples = fragment.selectedChild.getImageList();
            fragment.openPhotoSelect(examples == null ? 0 : examples.size());
        }
    }
}
