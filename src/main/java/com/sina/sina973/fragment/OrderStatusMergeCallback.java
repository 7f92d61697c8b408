/*
 * Result callback that merges reserved and purchased flags from an order check into the recommend
 * fragment's games list. It matches entries by absId and refreshes the adapter after a merge.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class OrderStatusMergeCallback implements TaskCallback {
  final RecommendFragment fragment;
  /**
   * Raw list of MaoZhuaGameDetailModel entries; each non-null element is cast when used.
   */
  final List games;

  OrderStatusMergeCallback(RecommendFragment recommendFragment, List list) {
    this.fragment = recommendFragment;
    this.games = list;
  }

  @Override
  public void onTaskFinished(TaskModel taskModel) {
    CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel) taskModel.getReturnModel();
    // A missing return model or list skips both the merge and the adapter refresh.
    List<CheckOrderGameDetailModel> list = returnModel == null ? null : returnModel.getList();
    if (list != null) {
      // copy the reserved and purchased state onto the game with the same id
      for (int i = 0; i < this.games.size(); i++) {
        for (int j = 0; j < list.size(); j++) {
          // Null games and games without an id are skipped. For a match the inner loop breaks, so
          // when the response repeats an id, its first entry applies.
          if (!(this.games.get(i) == null || ((MaoZhuaGameDetailModel) this.games.get(i)).getAbsId() == null || !((MaoZhuaGameDetailModel) this.games.get(i)).getAbsId().equals(list.get(j).getAbsId()))) {
            ((MaoZhuaGameDetailModel) this.games.get(i)).setOrdered(list.get(j).isReserved());
            ((MaoZhuaGameDetailModel) this.games.get(i)).setBuy(list.get(j).isPurchased());
            break;
          }
        }
      }
      // Runs once after the loops, even when no id matched.
      this.fragment.adapter.notifyDataSetChanged();
    }
  }
}
