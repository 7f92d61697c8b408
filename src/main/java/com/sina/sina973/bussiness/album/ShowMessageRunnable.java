/*
 * Posted to the UI thread after a failed submit. It hides the owner's loading dialog and toasts
 * the task's message, or "提交失败" when the message is null or empty.
 */
package com.sina.sina973.bussiness.album;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;

class ShowMessageRunnable implements Runnable {

    final TaskModel model;
    final AlbumEditCallback callback;

    ShowMessageRunnable(AlbumEditCallback callback, TaskModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {
        callback.owner.progressDialog.dismissLoading();
        ToastHelper mToastHelper = new ToastHelper(callback.activity);
        if (!TextUtils.isEmpty(model.getMessage())) {
            mToastHelper.setText3(model.getMessage());
            mToastHelper.show();
        } else {
            mToastHelper.setText3("提交失败");
            mToastHelper.show();
        }
    }
}
