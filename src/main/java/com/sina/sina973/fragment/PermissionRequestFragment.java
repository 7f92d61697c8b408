package com.sina.sina973.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.sina.sina973.custom.view.CustomAlertDialog;
import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.j;

import java.util.List;

/**
 * Result of the avatar row's permission request on the profile page: granted opens the avatar
 * picker, denied offers the settings page.
 */
class PermissionRequestFragment implements e_2 {
    final ProfileEditFragment fragment;

    PermissionRequestFragment(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int requestCode, @NonNull List<String> deniedPermissions) {
        if (fragment.getActivity() == null) {
            return;
        }
        final j settingService = a_2.a(fragment.getActivity(), requestCode);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(fragment.getActivity());
        builder.setTitle("没有相关权限");
        builder.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingService.execute();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("不了", new PermissionCancelListener(this, settingService));
        builder.create().show();
    }

    @Override
    public void b(int requestCode, @NonNull List<String> grantPermissions) {
        if (fragment.getActivity() != null && a_2.a((Context) fragment.getActivity(), grantPermissions)) {
            fragment.showAvatarPicker();
        }
    }
}
