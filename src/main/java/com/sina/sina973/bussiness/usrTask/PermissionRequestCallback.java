/*
 * Receives the result of an AndPermission request made for DownloadLaunchManager. When permission
 * is denied, it acts only if a permission is denied for good: it shows a dialog whose two buttons
 * either run or cancel the library's settings flow. When permission is granted, it sets the
 * owner's loaded flag and rebuilds the owner's records map from loadRecords. The owner's loaded
 * flag and records map are written directly here, on whatever thread delivers this callback.
 */
package com.sina.sina973.bussiness.usrTask;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

import com.sina.engine.base.log.Logger2;
import com.sina.sina973.custom.view.dialog.CustomAlertDialogBuilder;
import com.sina.sina973.utils.CollectionUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

class PermissionRequestCallback implements PermissionListener {
    final DownloadLaunchManager owner;
    final Activity activity;

    PermissionRequestCallback(DownloadLaunchManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }


    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // 用户拒绝授权时的操作
        if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
            // The settings object is made with request code 0, and the two buttons below share it:
            // one calls execute and the other calls cancel.
            final SettingService executor = AndPermission.defineSettingDialog(activity, 0);

            final CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(activity);
            dialog.setMessage("示例平台运行需要手机的存储权限,你需要在设置中进行开启");
            dialog.setTitle("没有相关权限");

            dialog.setPositiveButton("去设置", new GoToSettingsListener(this, executor));
            dialog.setNegativeButton("不了", new PermissionCancelListener(this, executor));
            dialog.create().show();
        }
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
        // 用户同意授权之后的操作
        owner.loaded = false;

        // 判断一下是正常的权限，才进行下一步
        if (AndPermission.hasPermission(activity,
                grantedPermissions)) {

            // loaded was reset to false first, so it ends true only when hasPermission confirms
            // the granted list and stays false otherwise.
            owner.loaded = true;

            // records is cleared before the reload, so an empty result leaves it empty rather than
            // keeping entries from an earlier load.
            owner.records.clear();
            Map recordMap = owner.loadRecords();

            // 尝试更新数据
            if (!CollectionUtils.isEmpty(recordMap)) {
                Logger2.info(DownloadLaunchManager.TAG, "loadData data is not empty");
                owner.records.putAll(recordMap);
            }
            else {
                Logger2.info(DownloadLaunchManager.TAG, "loadData data is empty");
            }
        }
    }
}
