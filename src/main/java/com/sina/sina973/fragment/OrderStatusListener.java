/*
 * Applies a reservation-status response to the games shown in VideoStreamFragment. Each game in
 * gameList is matched by id against the returned entries and takes its ordered and bought flags
 * from the first match. Games with no match keep their current flags. After the pass, the fragment
 * is asked to update the separate update list.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

/**
 * VideoStreamFragment中请求订阅状态列表成功后的回调
 */
class OrderStatusListener implements TaskCallback {
    /**
     * 当前listener属于的fragment
     */
    final VideoStreamFragment fragment;

    /**
     * 当前游戏的列表
     */
    final List gameList;

    /**
     * 需要更新的模版列表
     */
    final List updateList;

    OrderStatusListener(VideoStreamFragment fragment, List gameList, List updateListt){
        this.fragment = fragment;
        this.gameList = gameList;
        this.updateList = updateListt;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        CheckOrderGameReturnModel orderModel = (CheckOrderGameReturnModel) taskModel.getReturnModel();
        List<CheckOrderGameDetailModel> detailModels = orderModel.getList();
        // A null list returns early, so updateCommentCounts is not called for that response.
        if(detailModels == null) {
            return;
        }
        // The nested scan makes up to gameList size times entry count comparisons; for example, 20
        // games against 20 entries is up to 400 id checks, and break stops at the first match.
        for (int i = 0; i < gameList.size(); i++) {
            // 比较id
            for (int j = 0; j < detailModels.size(); j++) {
                boolean isMatched = ((MaoZhuaGameDetailModel) gameList.get(i)).getAbsId()
                .equals(detailModels.get(j).getAbsId());
                if(isMatched){
                    ((MaoZhuaGameDetailModel) gameList.get(i)).setOrdered(detailModels.get(j).isReserved());
                    ((MaoZhuaGameDetailModel) gameList.get(i)).setBuy(detailModels.get(j).isPurchased());
                    break;
                }
            }
        }
        fragment.updateCommentCounts(updateList);
    }
}
