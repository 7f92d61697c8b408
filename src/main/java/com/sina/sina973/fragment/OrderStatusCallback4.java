/*
 * Task listener that copies reservation and purchase flags from an order-status reply onto the
 * given game list, matching entries by absId, and then pushes the list into the owner's adapter.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.task.listener.TaskResultListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class OrderStatusCallback4 implements TaskResultListener {
    final CompanyGameListFragment owner;
    final List games;

    OrderStatusCallback4(CompanyGameListFragment companyGameListFragment, List list) {
        this.owner = companyGameListFragment;
        this.games = list;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel) taskModel.getReturnModel();
        // A missing return model or list leaves the games and the adapter untouched.
        List<CheckOrderGameDetailModel> models = returnModel == null ? null : returnModel.getList();
        if (models != null) {
            // Each game takes its flags from the first reply entry with the same id; a game with
            // no match keeps its old flags. The scan makes games × replies comparisons.
            for (int i = 0; i < this.games.size(); i++) {
                for (int j = 0; j < models.size(); j++) {
                    // Every element of games must be a MaoZhuaGameDetailModel with a non-null
                    // absId.
                    if (((MaoZhuaGameDetailModel) this.games.get(i)).getAbsId().equals(models.get(j).getAbsId())) {
                        ((MaoZhuaGameDetailModel) this.games.get(i)).setOrdered(models.get(j).isReserved());
                        ((MaoZhuaGameDetailModel) this.games.get(i)).setBuy(models.get(j).isPurchased());
                        break;
                    }
                }
            }
            // The adapter gets the same list object that was just updated in place.
            this.owner.adapter.setData(this.games);
            this.owner.adapter.notifyDataSetChanged();
        }
    }
}
