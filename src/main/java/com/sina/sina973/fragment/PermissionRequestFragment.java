/*
 * Handles the result of the profile page's permission requests. A grant is checked again and then
 * routed by request code: 101 starts the camera, and any other code opens the avatar picker. A
 * denial shows a dialog that can send the user to the app's permission settings.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.sina.sina973.custom.view.CustomAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.io.File;
import java.util.List;

/**
 * Result of the profile page's permission requests: the avatar row's (100) opens the avatar
 * picker, the picker's camera item's (101) opens the camera, which writes the photo to
 * headImageDir under photoFileName and answers with 10018; denied offers the settings page.
 */
class PermissionRequestFragment implements PermissionListener {
    final ProfileEditFragment fragment;

    PermissionRequestFragment(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // Nothing is shown once the fragment has no activity.
        if (fragment.getActivity() == null) {
            return;
        }
        // The settings request is tied to the same requestCode that was denied.
        final SettingService settingService = AndPermission.defineSettingDialog(fragment.getActivity(), requestCode);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(fragment.getActivity());
        builder.setTitle("没有相关权限");
        builder.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // execute() opens the system settings page for the app's permissions.
                settingService.execute();
                dialog.dismiss();
            }
        });
        // The cancel button gets a PermissionCancelListener holding this callback and the same
        // settings request.
        builder.setNegativeButton("不了", new PermissionCancelListener(this, settingService));
        builder.create().show();
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // The permissions are checked again before acting.
        if (fragment.getActivity() != null && AndPermission.hasPermission(fragment.getActivity(), grantPermissions)) {
            if (requestCode == 101) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without headImageDir, the camera intent gets no output location.
                if (fragment.headImageDir != null) {
                    File photo = new File(fragment.headImageDir, fragment.photoFileName);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getActivity(),
                                "com.sina.sinagame.provider", photo));
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                    }
                }
                // Started from the activity, so request code 10018 comes back to the activity's
                // onActivityResult.
                fragment.getActivity().startActivityForResult(intent, 10018);
            } else {
                // Any code other than 101, such as 100, opens the avatar picker.
                fragment.showAvatarPicker();
            }
        }
    }
}
