/*
 * Fills in order status for a list of games once an order-check request returns. Each game in
 * gameList whose absId matches a returned entry gets that entry's reserved and purchased flags,
 * and then the adapter is told to redraw.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class CheckOrderTaskCallback2 implements TaskCallback {
    final GameUpdateFragment fragment;
    /**
     * Raw list whose elements are all cast to MaoZhuaGameDetailModel below, so any other element
     * type throws ClassCastException.
     */
    final List gameList;

    CheckOrderTaskCallback2(GameUpdateFragment fragment, List list) {
        this.fragment = fragment;
        this.gameList = list;
    }

    @Override
    public void onOrderStatusLoaded(TaskModel model) {
        CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel) model.getReturnModel();
        // A null return model is treated like a missing list: no flags change and the adapter is
        // not notified.
        List<CheckOrderGameDetailModel> list = returnModel == null ? null : returnModel.getList();
        if (list != null) {
            // Nested scan: with 20 games and 5 results there are at most 100 comparisons. The
            // break stops at the first match, so if an absId appears twice in the results only its
            // first entry applies, and games with no match keep their old flags.
            for (int i = 0; i < this.gameList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (((MaoZhuaGameDetailModel) this.gameList.get(i)).getAbsId().equals((list.get(j)).getAbsId())) {
                        ((MaoZhuaGameDetailModel) this.gameList.get(i)).setOrdered((list.get(j)).isReserved());
                        ((MaoZhuaGameDetailModel) this.gameList.get(i)).setBuy((list.get(j)).isPurchased());
                        break;
                    }
                }
            }
            // The adapter may not exist yet, in which case the updated flags are simply seen when
            // it is built.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
