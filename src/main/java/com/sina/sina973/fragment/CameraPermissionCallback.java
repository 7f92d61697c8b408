/*
 * Handles the result of the camera permission request for the image picker's camera tile and, once
 * the permission is held, starts the system camera so it writes a photo into the picker fragment's
 * photo directory. Both callbacks build the same capture intent: create the directory if missing,
 * name the file from the current time plus ".jpg", store that name in the fragment's
 * photoFileName, and point EXTRA_OUTPUT at the file. The fragment's onActivityResult receives the
 * outcome under request code 15535.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

class CameraPermissionCallback implements PermissionListener {
    final ImagePickerFragment.PhotoAdapter.CameraClickListener target;

    CameraPermissionCallback(ImagePickerFragment.PhotoAdapter.CameraClickListener cameraAction) {
        target = cameraAction;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // A permission denied with "don't ask again" can't be requested again from the app, so the
        // user is sent to the permission dialog instead.
        if (AndPermission.hasAlwaysDeniedPermission(target.adapter.fragment.getActivity(), deniedPermissions)) {
            target.adapter.fragment.showPermissionDialog();
        }

        // Even after a failure report, the camera is still opened when the check says the listed
        // permissions are held.
        if (AndPermission.hasPermission(target.adapter.fragment.getActivity(), deniedPermissions)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(target.adapter.fragment.photoDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is kept on the fragment, not locally, so code that handles the camera
            // result can find the file.
            target.adapter.fragment.photoFileName = ImagePickerFragment
                    .formatTimestamp(System.currentTimeMillis()) + ".jpg";
            File file = new File(dir, target.adapter.fragment.photoFileName);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(target.adapter.fragment.getActivity(),
                        "com.sina.sinagame.provider", file));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            target.adapter.fragment.startActivityForResult(intent, 15535);
        }
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // A success report is checked again; when the check fails, the permission dialog is shown
        // instead of the camera.
        if (AndPermission.hasPermission(target.adapter.fragment.getActivity(), grantPermissions)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(target.adapter.fragment.photoDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            target.adapter.fragment.photoFileName = ImagePickerFragment
                    .formatTimestamp(System.currentTimeMillis()) + ".jpg";
            File file = new File(dir, target.adapter.fragment.photoFileName);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(target.adapter.fragment.getActivity(),
                        "com.sina.sinagame.provider", file));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            target.adapter.fragment.startActivityForResult(intent, 15535);
        } else {
            target.adapter.fragment.showPermissionDialog();
        }
    }
}
