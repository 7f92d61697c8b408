/*
 * Gates video playback on the network type through one shared instance. On Wi-Fi, or once
 * warningEnabled is cleared, the callback runs at once. Otherwise a warning dialog is built with
 * the caller's context and the current callback. Its continue button, ContinuePlayClickListener,
 * clears warningEnabled and plays, while cancel only dismisses. The dialog is held in
 * warningDialog until it is dismissed.
 */
package com.sina.sina973.bussiness.video;

import android.app.Activity;
import android.content.Context;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.utils.CommonUtils;

public class NetworkPlayGuard {

    private static NetworkPlayGuard instance;
    /**
     * Stays true until the user chooses to continue on mobile data. While it is false, every call
     * plays without checking the network.
     */
    boolean warningEnabled = true;
    CustomAlertDialog warningDialog;

    private NetworkPlayGuard() {}

    public synchronized static NetworkPlayGuard getInstance() {
        if(instance==null)
            instance = new NetworkPlayGuard();
        return instance;
    }

    public void playWithNetworkCheck(Context context, PlayCallback callback) {
        {
            // The Wi-Fi test uses the application context rather than the caller's, so it works
            // for any context passed in.
            if(CommonUtils.isWifiConnected(RunningEnvironment.getInstance().getApplicationContext()) || !warningEnabled){
                callback.play();
                if(warningEnabled) {

                }
                return;
            }

            // The dialog is rebuilt unless it is showing, so its positive button uses the callback
            // and context passed in the current call.
            if (warningDialog == null || !warningDialog.isShowing()) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                builder.setMessage("正在使用非WiFi网络，播放将产生流量费用");
                builder.setTitle("流量提示");
                builder.setNegativeButton("取消", new CancelPlayClickListener(this));
                builder.setPositiveButton("继续播放", new ContinuePlayClickListener(this, callback));

                warningDialog = builder.create();
                // Released once closed, so the guard does not keep the Activity.
                warningDialog.setOnDismissListener(d -> {
                    if (warningDialog == d) {
                        warningDialog = null;
                    }
                });
            }

            // With a non-Activity context, or an Activity that is finishing, the dialog is built
            // but not shown, so the callback never runs on this call.
            if ((!warningDialog.isShowing())
                    && ((context instanceof Activity))
                    && (!((Activity) context).isFinishing()))
                warningDialog.show();
        }
    }

    /**
     * The playback action, run either directly or from the dialog's continue button.
     */
    public static interface PlayCallback {
        public void play();
    }

}
