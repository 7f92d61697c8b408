/*
 * Receives the result of a storage permission request for either a GameUpdateFragment or a
 * SharePosterFragment. Each constructor sets one of the two references and leaves the other null,
 * and both callbacks check the poster case first. For a game update, a denial shows a dialog that
 * leads to the app settings. A grant on WiFi refreshes the list in the background. Off WiFi, it
 * asks before continuing unless DownloadManager2 reports paused, in which case it toasts and runs
 * a delayed refresh.
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.utils.CommonUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

class StoragePermissionListener implements PermissionListener {

    /**
     * Null when the listener was built for the poster screen; the game update paths use it only
     * after posterFragment has been found null.
     */
    final GameUpdateFragment fragment;

    /**
     * Set instead of fragment when the poster screen asked: a grant hides its share panel, a
     * denial shows its settings dialog.
     */
    final SharePosterFragment posterFragment;

    StoragePermissionListener(GameUpdateFragment fragment) {
        this.fragment = fragment;
        this.posterFragment = null;
    }

    StoragePermissionListener(SharePosterFragment posterFragment) {
        this.fragment = null;
        this.posterFragment = posterFragment;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        if (posterFragment != null) {
            posterFragment.showPermissionDialog();
            return;
        }

        // Both dialog buttons share this one SettingService, so whichever button is pressed acts
        // on the same setting dialog.
        SettingService settingService = AndPermission.defineSettingDialog(fragment.getActivity(),
                0);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(fragment.getActivity());
        builder.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        builder.setTitle("没有相关权限");
        builder.setPositiveButton("去设置", new PermissionRationaleClickListener(this, settingService));
        builder.setNegativeButton("不了", new PermissionDenyClickListener(this, settingService));

        builder.create().show();
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        if (posterFragment != null) {
            posterFragment.hideSharePanel();
            return;
        }
        // Continues only when AndPermission.hasPermission confirms the granted list for this activity.
        if (AndPermission.hasPermission(fragment.getActivity(),
                grantPermissions)) {
            // Off WiFi, each of the two branches below returns, so the plain list refresh at the
            // end runs only on WiFi.
            if (!CommonUtils.isWifiConnected(RunningEnvironment.getInstance()
                    .getApplicationContext())) {
                // When downloads are not paused, the user is asked first: ContinueDownloadListener
                // handles going on and DismissListener handles cancel.
                if (!DownloadManager2.getInstance().isPaused()) {
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                            fragment.getActivity());
                    builder.setTitle("正在使用非WiFi网络，下载将产生流量费用");
                    builder.setNegativeButton("取消", new DismissListener(this));
                    builder.setPositiveButton("继续下载", new ContinueDownloadListener(this));
                    builder.create().show();
                    return;
                } else {
                    Toast.makeText(fragment.getActivity(),
                            "即将使用流量下载该应用！", Toast.LENGTH_SHORT).show();

                    // The delayed refresh and the WiFi refresh both run off the main thread, and
                    // each runnable gets this listener to reach the fragment.
                    RunningEnvironment.getInstance().runInBackground(new DelayedRefreshRunnable(this));
                    return;
                }
            }
            RunningEnvironment.getInstance().runInBackground(new RefreshListRunnable(this));

        }
    }
}
