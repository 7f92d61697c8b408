/*
 * Handles the server reply to a reservation request sent by OrderRequestCallback. It reaches the
 * button and model through that callback's DownloadButtonClickListener2. A 200 result marks the
 * button reserved when its game id is listed in the request, sets the model's ordered flag,
 * refreshes and shows a toast. Any other outcome shows a toast with a message.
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

class ReserveResultCallback implements TaskCallback {
    /**
     * The owner's own owner field leads to the listener, so every UI access here goes through
     * owner.owner.
     */
    final OrderRequestCallback owner;

    ReserveResultCallback(OrderRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        String warning = "预约失败，请稍后重试~~";
        if (taskModel != null) {
            // The result is compared with the text "200"; a null result falls to the failure
            // branch.
            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                // 成功
                RequestModel requestModel = taskModel.getRequestModel();
                if (null != requestModel && requestModel instanceof OrderGameRequestModel) {
                    OrderGameRequestModel orgmodel = (OrderGameRequestModel) requestModel;
                    if (null != orgmodel.getIds() && orgmodel.getIds().length() > 0) {
                        // Ids are comma separated and compared exactly: "7,9" with an abs id of
                        // "9" matches the second entry, while " 9" would not.
                        String[] idsArr = orgmodel.getIds().split(",");
                        if (null != idsArr && idsArr.length > 0) {
                            int len = idsArr.length;
                            for (int i = 0; i < len; i++) {
                                if (owner.owner.logic.button.gameDetail.getAbsId().equals(idsArr[i])) {
                                    // hit
                                    owner.owner.logic.button.setSecondaryVisibility(View.GONE);
                                    owner.owner.logic.button.setProgressVisibility(View.GONE);
                                    owner.owner.logic.button.setPrimaryVisibility(View.VISIBLE);
                                    // Sets state 1011 with the reserved label; only the first
                                    // matching id applies it.
                                    owner.owner.logic.button.setDownloadState(1011);
                                    owner.owner.logic.button.setButtonText("已预约");
                                    owner.owner.logic.button.setTextColor(Color.parseColor("#343434"));
                                    break;
                                }
                            }
                        }
                    }
                }
                // Set on every 200 result, whether or not an id matched.
                owner.owner.model.setOrdered(true);
                owner.owner.logic.button.refresh();

                warning = "已预约";

                ToastHelper toastCustom = new ToastHelper(owner.owner.logic.button.context);
                toastCustom.setText3(warning);
                toastCustom.show();

            } else {
                // 失败
                if (!TextUtils.isEmpty(taskModel.getMessage())) {
                    // A non-empty server message replaces the default failure text.
                    warning = taskModel.getMessage();
                }

                ToastHelper toastCustom = new ToastHelper(owner.owner.logic.button.context);
                toastCustom.setText3(warning);
                toastCustom.show();
            }
        } else {
            //failed
            ToastHelper toastCustom = new ToastHelper(owner.owner.logic.button.context);
            // With no task model, the fixed default text is shown.
            toastCustom.setText3("预约失败，请稍后重试~~");
            toastCustom.show();
        }
    }
}
