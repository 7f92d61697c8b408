/*
 * Gates a playback task on the network type: on Wi-Fi the task runs at once, while on a mobile
 * connection a dialog warns about data charges and runs the task only if the user confirms. The
 * constructor stores the activity and task in inherited fields. It starts this check itself when
 * both are present, the activity is not finishing, and stateIllegal() returns false.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.overlay.connection.ConnectionType;
import com.android.overlay.manager.NetworkManager;
import com.sina.custom.view.CommonDialog;

/***
 * 控制播放流程<br>
 * 如果是wifi则直接播放。如果是移动网络则给出流量提示<br>
 */
public class VideoCheckStateButtonAgent extends CheckStateButtonAgent {

    private boolean canPlay = false;

    public VideoCheckStateButtonAgent(Activity activity) {
        this(activity, null);
    }

    public VideoCheckStateButtonAgent(Activity activity, final Runnable task) {
        this.activity = activity;
        this.runnable = task;

        // A null task, or a missing or finishing activity, leaves the agent built but inert, with
        // no check and no dialog.
        if (this.runnable == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (!stateIllegal()) {
            canAutoPlay(task);
        }
    }

    /***
     * 按网络类型直接播放或弹出流量提示
     */
    public void canAutoPlay(final Runnable runnable) {
        // Any connection type other than WIFI or MOBILE falls through both branches, so the task
        // is neither run nor offered.
        ConnectionType type = NetworkManager.getInstance().getType();
        if (ConnectionType.WIFI == type) {
            runnable.run();
        } else if (ConnectionType.MOBILE == type) {
            new CommonDialog.Builder(activity).setTitle("提示")
                    .setMessage("正在使用非Wi-Fi网络，播放将产生流量费用")
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            // The task runs inside the click callback, before the dialog is
                            // dismissed.
                            runnable.run();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int id) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }
}
