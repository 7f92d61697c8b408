/*
 * Handles the server reply to a request that withdraws a game order. On a result of "200" it looks
 * for the current game's id in the comma-separated ids of the OrderGameRequestModel and, if found,
 * switches the owner's button to its secondary label in state 1010. Every success then clears the
 * model's ordered flag, refreshes the button, posts an OrderEvent with ordered false on the
 * default EventBus so other listeners can update, and shows a toast. Any other reply only shows a
 * failure toast.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import common.framework.app.event.model.OrderEvent;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.requestmodel.OrderGameRequestModel;

import org.greenrobot.eventbus.EventBus;

class CancelOrderCallback implements TaskCallback {

    final DownloadButtonListener2 owner;

    CancelOrderCallback(DownloadButtonListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        // Success means the result string equals "200", ignoring case; a null task falls through
        // to the failure branch.
        if (null != task && String.valueOf(200).equalsIgnoreCase(task.getResult())) {
            RequestModel rm = task.getRequestModel();
            if (null != rm && rm instanceof OrderGameRequestModel) {
                OrderGameRequestModel model = (OrderGameRequestModel) rm;
                if (null != model.getIds() && model.getIds().length() > 0) {
                    String[] ids = model.getIds().split(",");
                    if (null != ids && ids.length > 0) {
                        for (int i = 0; i < ids.length; i++) {
                            // getAbsId() is dereferenced, so the page's game id must be non-null.
                            // Example: ids "12,34" with absId "34" matches on the second pass, and
                            // break stops at the first match.
                            if (owner.displayLogic.button.gameDetail.getAbsId().equals(ids[i])) {
                                owner.displayLogic.button.setPrimaryVisibility(View.GONE);
                                owner.displayLogic.button.setProgressVisibility(View.GONE);
                                owner.displayLogic.button.setSecondaryVisibility(View.VISIBLE);
                                owner.displayLogic.button.setDownloadState(1010);
                                owner.displayLogic.button.setLabelText("取消预约");
                                owner.displayLogic.button.setTextSize(Color.parseColor("#343434"));
                                break;
                            }
                        }
                    }

                }
            }
            // Runs for any successful reply, whether or not an id matched, so the model and button
            // are reset regardless of the request's id list.
            owner.gameModel.setOrdered(false);
            owner.displayLogic.button.refreshButtonState();
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.setOrdered(false);
            orderEvent.setAbsId(owner.displayLogic.button.gameDetail.getAbsId());
            EventBus.getDefault().post(orderEvent);
            ToastHelper toastHelper = new ToastHelper(owner.displayLogic.button.context);
            toastHelper.setText3("已取消预约");
            toastHelper.show();
        } else {
            // The server message is shown when present; a null task or an empty message gets the
            // generic failure text in the else branch.
            if (null != task && !TextUtils.isEmpty(task.getMessage())) {
                String message = !TextUtils.isEmpty(task.getMessage()) ? task.getMessage() : "取消预约失败，请稍后重试~~";
                ToastHelper toastHelper = new ToastHelper(owner.displayLogic.button.context);
                toastHelper.setText3(message);
                toastHelper.show();
            } else {
                ToastHelper toastHelper = new ToastHelper(owner.displayLogic.button.context);
                toastHelper.setText3("取消预约失败！请重试~~");
                toastHelper.show();
            }
        }
    }
}
