/*
 * Handles the choice made in a ProfileEditFragment's image action sheet. Item 0 opens the system
 * content picker for any image type. Any other item requests the camera permission, and the
 * fragment's permissionCallback receives the result.
 */
package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.custom.view.ActionSheetDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Request;

class ImagePickListener implements ActionSheetDialog.ActionSheetListener {

    final ProfileEditFragment fragment;

    ImagePickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ActionSheetDialog dialog, int which) {
        if (which == 0) {
            Intent innerIntent = new Intent();
            innerIntent.setType("image/*");
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
            // The picker is started on the activity, so the chosen image comes back to the
            // activity's onActivityResult under code 10019.
            fragment.getActivity().startActivityForResult(innerIntent,
                    10019);
        } else {
            // The permission request uses code 101, and AndPermission reports the grant or denial
            // to the fragment's permissionCallback.
            Request request = AndPermission.with(fragment.getActivity());
            request.permission(Permission.CAMERA);
            request.requestCode(101);
            request.callback(fragment.permissionCallback);
            request.start();
        }
    }

    @Override
    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {
    }
}
