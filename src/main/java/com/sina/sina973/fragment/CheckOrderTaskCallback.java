/*
 * Merges the reservation and purchase flags returned by a check request into the owning fragment's
 * game list, then refreshes its adapter.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;

import java.util.List;

class CheckOrderTaskCallback implements TaskCallback {
    final RankFragment owner;

    CheckOrderTaskCallback(RankFragment rankFragment) {
        this.owner = rankFragment;
    }

    @Override // com.sina.engine.base.net.callback.TaskCallback
    public void onResult(TaskModel taskModel) {
        CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel) taskModel.getReturnModel();
        // A null return model or a null list leaves both the games and the adapter unchanged.
        List<CheckOrderGameDetailModel> list = returnModel == null ? null : returnModel.getList();
        if (list != null) {
            // Games are matched by absId, and only the first matching entry is used. A game with
            // no match keeps its old flags. For example, a game with id A and a returned entry A
            // marked reserved becomes ordered.
            for (int i = 0; i < this.owner.gameList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (this.owner.gameList.get(i).getAbsId().equals(list.get(j).getAbsId())) {
                        this.owner.gameList.get(i).setOrdered(list.get(j).isReserved());
                        this.owner.gameList.get(i).setBuy(list.get(j).isPurchased());
                        break;
                    }
                }
            }
            // The adapter gets the same list and is redrawn once, after every game has been
            // checked.
            this.owner.gameAdapter.setGames(this.owner.gameList);
            this.owner.gameAdapter.notifyDataSetChanged();
        }
    }
}
