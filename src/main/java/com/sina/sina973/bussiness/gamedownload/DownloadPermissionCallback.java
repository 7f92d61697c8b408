/*
 * Handles the result of the storage permission request made in
 * GameDownloadHelper.startDownloadWithPermission. On success it optionally checks for WiFi, then
 * warns about mobile data, shows a toast and starts, or starts directly through
 * GameDownloadHelper.requestRealUrlAndDownload. On denial it shows a dialog leading to settings.
 * Each dialog listener it creates receives this instance.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.utils.CommonUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

final class DownloadPermissionCallback implements PermissionListener {
    final Activity activity;
    /**
     * When false, onSucceed starts the download without looking at the network.
     */
    final boolean wifiCheckEnabled;
    final MaoZhuaGameDetailModel gameModel;
    final String sourceTag;
    final Context context;
    /**
     * Receives the same object as activity when built by GameDownloadHelper; onFailed uses it for
     * the settings service and dialog.
     */
    final Activity contextActivity;

    DownloadPermissionCallback(Activity activity, boolean wifiCheckEnabled, MaoZhuaGameDetailModel gameModel, String sourceTag, Context context, Activity contextActivity) {
        super();
        this.activity = activity;
        this.wifiCheckEnabled = wifiCheckEnabled;
        this.gameModel = gameModel;
        this.sourceTag = sourceTag;
        this.context = context;
        this.contextActivity = contextActivity;
    }

    /**
     * Shows a dialog that points to settings. Both buttons share the provider from
     * AndPermission.defineSettingDialog.
     */
    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        SettingService provider = AndPermission.defineSettingDialog(this.contextActivity, 0);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.contextActivity);
        builder.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        builder.setTitle("没有相关权限");
        builder.setPositiveButton("去设置", new PermissionConfirmListener(this, provider));
        builder.setNegativeButton("不了", new PermissionCancelListener(this, provider));
        builder.create().show();
    }

    /**
     * If AndPermission.hasPermission returns false for the granted list, nothing starts and no message is
     * shown.
     */
    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
        if (AndPermission.hasPermission((Context) this.activity, grantedPermissions)) {
            if (this.wifiCheckEnabled) {
                // WiFi is checked on the application context from RunningEnvironment, not on the
                // activity.
                if (!CommonUtils.isWifiConnected(RunningEnvironment.getInstance().getApplicationContext())) {
                    // If DownloadManager2 is not paused, the user must confirm in the mobile-data
                    // dialog, whose buttons get this callback. If it is paused, a toast warns of
                    // mobile data use and the download starts without asking.
                    if (!DownloadManager2.getInstance().isPaused()) {
                        Activity activity = this.activity;
                        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
                        builder.setTitle("正在使用非WiFi网络，下载将产生流量费用");
                        builder.setNegativeButton("取消", new CancelDialogListener(this));
                        builder.setPositiveButton("继续下载", new ConfirmDownloadClickListener(this));
                        builder.create().show();
                    } else {
                        Toast.makeText(this.activity, "即将使用流量下载该应用！", Toast.LENGTH_SHORT).show();
                        GameDownloadHelper.requestRealUrlAndDownload(this.gameModel, this.sourceTag, this.context);
                    }
                } else {
                    GameDownloadHelper.requestRealUrlAndDownload(this.gameModel, this.sourceTag, this.context);
                }
            } else {
                // With the WiFi check off, every granted result goes straight to
                // requestRealUrlAndDownload.
                GameDownloadHelper.requestRealUrlAndDownload(this.gameModel, this.sourceTag, this.context);
            }
        }
    }
}
