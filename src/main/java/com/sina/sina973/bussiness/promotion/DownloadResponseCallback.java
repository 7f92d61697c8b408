package com.sina.sina973.bussiness.promotion;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.GameDownloadResponse;

/**
 * Hands a download address answer to its DownloadAddressCallback: a "200" answer with a
 * GameDownloadResponse is a success, anything else a failure with the server's message.
 */
class DownloadResponseCallback implements TaskCallback {
    final PromoteHelper.DownloadAddressCallback callback;

    DownloadResponseCallback(PromoteHelper.DownloadAddressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (callback == null || taskModel == null) {
            return;
        }
        if (String.valueOf(200).equals(taskModel.getResult())
                && taskModel.getReturnModel() instanceof GameDownloadResponse) {
            callback.onSuccess((GameDownloadResponse) taskModel.getReturnModel(), taskModel.getRequestModel());
        } else {
            callback.onFailure(taskModel.getMessage(), taskModel.getRequestModel());
        }
    }
}
