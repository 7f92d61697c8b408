/*
 * Handles the server reply to an order request sent from OrderAuthListener, reaching the button
 * and game model through owner.owner. On result "200" it gives the button the ordered label in
 * state 1011 when the current game's id is in the request's comma-separated id list. It then marks
 * the model ordered, refreshes the button, posts an OrderEvent with ordered true and shows a
 * toast. A non-null failed task shows the server's message; a null task shows nothing.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.graphics.Color;
import android.view.View;

import common.framework.app.event.model.OrderEvent;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.requestmodel.OrderGameRequestModel;

import org.greenrobot.eventbus.EventBus;

class OrderCallback implements TaskCallback {

    final OrderAuthListener owner;

    OrderCallback(OrderAuthListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        // Success is a case-insensitive match of the result against "200".
        if (null != task && String.valueOf(200).equalsIgnoreCase(task.getResult())) {
            //修改页面显示
            RequestModel rm = task.getRequestModel();
            if (null != rm && rm instanceof OrderGameRequestModel) {
                OrderGameRequestModel model = (OrderGameRequestModel) rm;
                if (null != model.getIds() && model.getIds().length() > 0) {
                    String[] ids = model.getIds().split(",");
                    if (null != ids && ids.length > 0) {
                        for (int i = 0; i < ids.length; i++) {
                            // getAbsId() is dereferenced, so the page's game id must be non-null;
                            // the first matching id ends the loop.
                            if (owner.owner.displayLogic.button.gameDetail.getAbsId().equals(ids[i])) {
                                owner.owner.displayLogic.button.setPrimaryVisibility(View.GONE);
                                owner.owner.displayLogic.button.setProgressVisibility(View.GONE);
                                owner.owner.displayLogic.button.setSecondaryVisibility(View.VISIBLE);
                                owner.owner.displayLogic.button.setDownloadState(1011);
                                owner.owner.displayLogic.button.setLabelText("已预约");
                                owner.owner.displayLogic.button.setTextSize(Color.parseColor("#343434"));
                                break;
                            }
                        }
                    }

                }
            }
            // Runs for any successful reply, whether or not an id matched.
            owner.owner.gameModel.setOrdered(true);
            owner.owner.displayLogic.button.refreshButtonState();
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.setOrdered(true);
            orderEvent.setAbsId(owner.owner.displayLogic.button.gameDetail.getAbsId());
            EventBus.getDefault().post(orderEvent);
            ToastHelper toastHelper = new ToastHelper(owner.owner.displayLogic.button.context);
            toastHelper.setText3("已预约");
            toastHelper.show();
        } else if (null != task) {
            ToastHelper toastHelper = new ToastHelper(owner.owner.displayLogic.button.context);
            // The toast text comes straight from the task's message, with no fallback text for an
            // empty one.
            toastHelper.setText3(task.getMessage());
            toastHelper.show();
        }
    }
}
