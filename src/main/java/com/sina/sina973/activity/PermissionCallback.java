package com.sina.sina973.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.utils.DeviceUtils;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Title: PermissionCallback
 */

class PermissionCallback implements PermissionListener {
    /**
     * Permission result handler for InitActivity. Both callbacks end in continueLaunch, but onSucceed does
     * so only when READ_PHONE_STATE is held.
     */
    final InitActivity activity;

    PermissionCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        activity.continueLaunch();
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // Without the phone-state permission, onSucceed returns before continueLaunch, and launch does not
        // proceed from here.
        if (ContextCompat.checkSelfPermission(RunningEnvironment.getInstance()
                .getApplication(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        String imei = DeviceUtils.getImei();
        // The IMEI is stored only if device info already exists. Either way, launch continues.
        if (AppContextHolder.getInstance().getDeviceInfo() != null) {
            AppContextHolder.getInstance().getDeviceInfo().setImei(imei);
        }
        activity.continueLaunch();
    }
}
