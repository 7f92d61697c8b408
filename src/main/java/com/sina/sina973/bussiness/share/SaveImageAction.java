/*
 * Shows a "saved to phone" toast when a share item with the SAVE method is chosen; other methods
 * do nothing.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

public class SaveImageAction implements ShareActionListener{
    private Activity activity;

    @Override
    public void performShare(ShareSelectModel mode, Activity activity) {
        this.activity = activity;
        if (mode.getMethod() == ShareMethod.SAVE) {
            showSavedToast(mode);
        }
    }

    public void showSavedToast(ShareSelectModel model){
        // The toast uses the application context from RunningEnvironment, not the activity passed
        // to performShare.
        ToastHelper savedDialog = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
        savedDialog.setText3("图片已保存至手机");
        savedDialog.show();
    }
}
