/*
 * Handles the reply to the share-image request. On a 200 result carrying a
 * LaxingGetShareImgReturnModel, it stores the image URL and absId on the fragment and the whole
 * model in the static shareImageModel, then downloads the image on a new thread. Any other reply
 * hides the loading dialog and toasts the server's message, or a default text when that message is
 * empty.
 */
package com.sina.sina973.bussiness.web;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.LaxingGetShareImgReturnModel;

class ShareImageTaskCallback extends RequestCallback {
    final LaxinWebFragment outer;

    ShareImageTaskCallback(LaxinWebFragment owner) {
        outer = owner;
    }

    @Override
    public void onTaskSuccess(TaskModel taskModel) {
        // getResult() is called without a null check, so taskModel and its result must both be
        // non-null here.
        if (taskModel.getResult().equalsIgnoreCase("200") && taskModel.getReturnModel() != null && (taskModel.getReturnModel() instanceof LaxingGetShareImgReturnModel)) {

            outer.shareImageUrl = ((LaxingGetShareImgReturnModel) taskModel.getReturnModel()).getAbsImage();
            outer.shareAbsId = ((LaxingGetShareImgReturnModel) taskModel.getReturnModel()).getAbsId();
            // Kept statically because QrCodeRenderer later reads the QR rectangle and link URL
            // from it.
            LaxinWebFragment.shareImageModel = (LaxingGetShareImgReturnModel) taskModel.getReturnModel();

            // An empty image url ends here: no download starts and the loading dialog is
            // hidden.
            if (TextUtils.isEmpty(outer.shareImageUrl)) {
                if (LaxinWebFragment.loadingDialog != null) {
                    LaxinWebFragment.loadingDialog.hide();
                }
                return;
            }
            // A new thread is started for each successful reply that has an image URL.
            new Thread(new ShareImageDownloader(this)).start();

        } else {
            if (LaxinWebFragment.loadingDialog != null) {
                LaxinWebFragment.loadingDialog.hide();
            }

            ToastHelper toast = new ToastHelper(outer.getActivity());

            // Falls back to a fixed server-error text when the reply carries no message.
            if (TextUtils.isEmpty(taskModel.getMessage())) {
                toast.setText3("服务器异常，请稍后再试~");
            } else {
                toast.setText3(taskModel.getMessage());
            }
        }
    }
}
