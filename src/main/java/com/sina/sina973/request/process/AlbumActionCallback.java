/*
 * Handles the server reply to a collect or uncollect request sent by AlbumRequests.operateAlbum.
 * It dismisses the shared loading dialog, then passes success or failure to the caller's callback:
 * mode 0 goes to the load methods and any other mode goes to the operation methods.
 */
package com.sina.sina973.request.process;

import android.app.Dialog;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

final class AlbumActionCallback implements TaskCallback {
    final String absId;
    final AlbumRequests.AlbumOperationCallback callback;
    final int mode;

    AlbumActionCallback(int mode, String absId, AlbumRequests.AlbumOperationCallback callback) {
        this.mode = mode;
        this.absId = absId;
        this.callback = callback;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // The dialog is a static field shared by all album requests. It is null when no request
        // asked for a dialog, and it may already be hidden, so both cases are checked before
        // dismissing.
        Dialog dialog = AlbumRequests.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            AlbumRequests.loadingDialog.dismissLoading();
        }
        // Mode is the mark sent with the request. uncollectAlbum passes 0, so an uncollect reports
        // through onLoadSuccess or onLoadFailure, while a collect (mark 1) uses the operation
        // methods.
        if (this.mode == 0) {
            if (String.valueOf(200).equals(taskModel.getResult())) {
                new Thread(new ShowErrorRunnable(this)).start();
                if (this.callback != null) {
                    this.callback.onLoadSuccess();
                }
            } else {
                if (this.callback != null) {
                    this.callback.onLoadFailure(taskModel);
                }
            }
        } else {
            if (String.valueOf(200).equals(taskModel.getResult())) {
                if (this.callback != null) {
                    this.callback.onAlbumOperationSuccess();
                }
            } else if (this.callback != null) {
                this.callback.onAlbumOperationFailure(taskModel);
            }
        }
    }
}
