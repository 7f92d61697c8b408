/*
 * Handles the result of an album request. It first dismisses the shared AlbumRequests loading
 * dialog if that dialog is showing. On a "200" result it starts a thread that calls
 * removeAlbumFromCache with message and reports success; otherwise it reports failure with the
 * task. A null callback is skipped.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

final class RequestResultCallback implements TaskCallback {

    final String message;

    final AlbumRequests.AlbumLoadCallback callback;

    RequestResultCallback(String message, AlbumRequests.AlbumLoadCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        if (AlbumRequests.loadingDialog != null && AlbumRequests.loadingDialog.isShowing())
            AlbumRequests.loadingDialog.dismissLoading();

        if (String.valueOf(200).equals(taskModel.getResult())) {
            // The removal runs on its own thread, so onLoadSuccess can run before it finishes.
            Thread thread = new Thread(new ShowMessageRunnable(this));
            thread.start();
            if (callback != null)
                callback.onLoadSuccess();
        } else {
            if (callback != null)
                callback.onLoadFailure(taskModel);
        }
    }

}
