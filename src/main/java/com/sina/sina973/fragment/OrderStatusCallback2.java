/*
 * Merges reservation and purchase status from a server reply into the fragment's game list, then
 * redraws it. Each game is matched by absId against the returned entries. A match copies reserved
 * into ordered and purchased into buy.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class OrderStatusCallback2 implements TaskCallback {
    final DownloadingGameListFragment outer;
    final List games;

    OrderStatusCallback2(DownloadingGameListFragment fragment, List list) {
        this.outer = fragment;
        this.games = list;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // A missing return model or list leaves the games untouched and skips the redraw.
        CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel) taskModel.getReturnModel();
        List<CheckOrderGameDetailModel> orderList = returnModel == null ? null : returnModel.getList();
        if (orderList != null) {
            // Nested linear search: each game scans orderList up to the first entry with the same
            // non-empty absId. Games with an empty absId or no match keep their flags. The
            // elements of games must be MaoZhuaGameDetailModel because of the casts.
            for (int i = 0; i < this.games.size(); i++) {
                int j = 0;
                while (true) {
                    if (j >= orderList.size()) {
                        break;
                    } else if (!TextUtils.isEmpty(((MaoZhuaGameDetailModel) this.games.get(i)).getAbsId()) && ((MaoZhuaGameDetailModel) this.games.get(i)).getAbsId().equals(orderList.get(j).getAbsId())) {
                        ((MaoZhuaGameDetailModel) this.games.get(i)).setOrdered(orderList.get(j).isReserved());
                        ((MaoZhuaGameDetailModel) this.games.get(i)).setBuy(orderList.get(j).isPurchased());
                        break;
                    } else {
                        j++;
                    }
                }
            }
            this.outer.adapter.notifyDataSetChanged();
        }
    }

}
