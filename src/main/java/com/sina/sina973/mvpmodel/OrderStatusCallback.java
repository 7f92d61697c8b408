/*
 * Copies the reserve and purchase flags from an order-check response onto the game models
 * collected for the request. It then posts a GameOrderEvent on the default EventBus.
 */
package com.sina.sina973.mvpmodel;

import client.feature.app.event.game.GameOrderEvent;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

class OrderStatusCallback implements TaskCallback{
    final RecommendListPresenter presenter;
    final List apps;

    OrderStatusCallback(RecommendListPresenter presenter, final List apps) {
        this.presenter = presenter;
        this.apps = apps;
    }

    @Override
    public void onTaskFinished(TaskModel result) {
        CheckOrderGameReturnModel orderReturnModel = (CheckOrderGameReturnModel) result.getReturnModel();
        List<CheckOrderGameDetailModel> list = orderReturnModel.getList();
        // A null list stops here, so no event is posted. Otherwise the event is posted even when
        // nothing matched.
        if (list == null){
            return;
        }
        // Each app takes its flags from the first response entry with an equal absId. Null entries
        // and apps with a null absId are left unchanged.
        for (int i = 0; i < apps.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (apps.get(i) !=null && ((MaoZhuaGameDetailModel) apps.get(i)).getAbsId() != null && ((MaoZhuaGameDetailModel) apps.get(i)).getAbsId().equals(list.get(j).getAbsId())) {
                    ((MaoZhuaGameDetailModel) apps.get(i)).setOrdered(list.get(j).isReserved());
                    ((MaoZhuaGameDetailModel) apps.get(i)).setBuy(list.get(j).isPurchased());
                    break;
                }
            }
        }
        GameOrderEvent event = new GameOrderEvent();
        EventBus.getDefault().post(event);
    }
}
