/*
 * Handles the server reply to a cancel-reservation request for the game on a
 * DownloadButtonClickListener2's button. A 200 result resets the button when its game id is among
 * the request's ids, clears the model's ordered flag, refreshes and shows a toast. Any other
 * outcome shows a toast with the server message or a default text.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.requestmodel.OrderGameRequestModel;

/**
 * Holds the owning listener, so the reply can reach its DisplayLogic2 button and its game model.
 */
class CancelOrderResultCallback implements TaskCallback {
    final DownloadButtonClickListener2 owner;

    CancelOrderResultCallback(DownloadButtonClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Default failure text; it is replaced by a non-empty server message or by the success
        // text.
        String warning = "取消预约失败，请稍后重试~~";
        if (taskModel != null) {
            // The result must equal the text "200", ignoring case; a null result fails this check
            // and takes the failure branch.
            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                // 成功
                RequestModel requestModel = taskModel.getRequestModel();
                if (null != requestModel && requestModel instanceof OrderGameRequestModel) {
                    OrderGameRequestModel orgmodel = (OrderGameRequestModel) requestModel;
                    if (null != orgmodel.getIds() && orgmodel.getIds().length() > 0) {
                        // Ids are comma separated and matched exactly, without trimming. For
                        // "12,34" and an abs id of "34" the second entry matches, while " 34"
                        // would not.
                        String[] idsArr = orgmodel.getIds().split(",");
                        if (null != idsArr && idsArr.length > 0) {
                            int len = idsArr.length;
                            for (int i = 0; i < len; i++) {
                                if (owner.logic.button.gameDetail.getAbsId().equals(idsArr[i])) {
                                    // hit
                                    owner.logic.button.setSecondaryVisibility(View.GONE);
                                    owner.logic.button.setProgressVisibility(View.GONE);
                                    owner.logic.button.setPrimaryVisibility(View.VISIBLE);
                                    owner.logic.button.setDownloadState(1010);
                                    owner.logic.button.setButtonText("取消预约");
                                    owner.logic.button.setTextColor(Color.parseColor("#343434"));
                                    // Only the first matching id updates the button; later ids are
                                    // not checked.
                                    break;
                                }
                            }
                        }
                    }
                }
                // Runs on every 200 result, even when no id matched or the request model is of
                // another type.
                owner.model.setOrdered(false);
                owner.logic.button.refresh();

                warning = "已取消预约";

                ToastHelper toastCustom = new ToastHelper(owner.logic.button.context);
                toastCustom.setText3(warning);
                toastCustom.show();

            } else {
                // 失败
                if (!TextUtils.isEmpty(taskModel.getMessage())) {
                    warning = taskModel.getMessage();
                }

                ToastHelper toastCustom = new ToastHelper(owner.logic.button.context);
                toastCustom.setText3(warning);
                toastCustom.show();
            }
        } else {
            //failed
            ToastHelper toastCustom = new ToastHelper(owner.logic.button.context);
            toastCustom.setText3("取消预约失败，请稍后重试~~");
            toastCustom.show();
        }
    }
}
