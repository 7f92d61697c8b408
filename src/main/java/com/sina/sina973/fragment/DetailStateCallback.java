/*
 * The callback is built with the games read from the rank cache and the list position to return
 * to. It returns without changes when the result is not a CheckOrderGameReturnModel, when the
 * fragment has no activity, or when the result list is null.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

/**
 * Order check of a cached rank list: copies the reserved and purchased flags onto its games by
 * absId, then redraws the list, kept at the position it was shown at.
 */
class DetailStateCallback implements TaskCallback {
    final RankFragment owner;
    final List<MaoZhuaGameDetailModel> cachedList;
    final int position;

    DetailStateCallback(RankFragment owner, List<MaoZhuaGameDetailModel> cachedList, int position) {
        this.owner = owner;
        this.cachedList = cachedList;
        this.position = position;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // The activity check stops the callback from touching views after the fragment has left
        // its activity.
        if (!(taskModel.getReturnModel() instanceof CheckOrderGameReturnModel) || owner.getActivity() == null) {
            return;
        }
        List<CheckOrderGameDetailModel> list = ((CheckOrderGameReturnModel) taskModel.getReturnModel()).getList();
        if (list == null) {
            return;
        }
        // The games are scanned against the results in a nested loop, and break stops at the first
        // result with an equal absId, so later results with the same absId are never applied;
        // game.getAbsId() has to be non-null for equals to be called.
        for (MaoZhuaGameDetailModel game : cachedList) {
            for (CheckOrderGameDetailModel check : list) {
                if (game.getAbsId().equals(check.getAbsId())) {
                    game.setOrdered(check.isReserved());
                    game.setBuy(check.isPurchased());
                    break;
                }
            }
        }
        // The adapter is redrawn even when no game matched. setSelection comes after this call, so
        // the saved position is applied to the updated list.
        owner.gameAdapter.notifyDataSetChanged();
        if (owner.restoreScroll) {
            owner.gameListView.setSelection(position);
        }
    }
}
