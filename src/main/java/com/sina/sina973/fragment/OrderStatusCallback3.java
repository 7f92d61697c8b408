/*
 * Applies an order-check result to a list of games, then refreshes the adapter of the
 * MyCollectedGameListFragment that shows them.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class OrderStatusCallback3 implements TaskCallback {
  final MyCollectedGameListFragment owner;
  final List gameList;

  OrderStatusCallback3(MyCollectedGameListFragment owner, List gameList) {
    this.owner = owner;
    this.gameList = gameList;
  }

  @Override
  public void onTaskResult(TaskModel taskModel) {
    // Expects a CheckOrderGameReturnModel. Any other type fails the cast, and a null model (a
    // failed check) changes nothing.
    CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel) taskModel.getReturnModel();
    List<CheckOrderGameDetailModel> orderList = returnModel == null ? null : returnModel.getList();
    // Each game takes its ordered and bought flags from the first order entry with the same
    // non-empty absId. For example, game "a" checked against entries "b" and "a" matches at index
    // 1 and stops there. Games with no match keep their flags.
    if (orderList != null) {
      for (int i = 0; i < gameList.size(); ++i) {
        for (int j = 0; j < orderList.size(); ++j) {
          if (!TextUtils.isEmpty(((MaoZhuaGameDetailModel) gameList.get(i)).getAbsId()) && ((MaoZhuaGameDetailModel) gameList.get(i)).getAbsId().equals(orderList.get(j).getAbsId())) {
            ((MaoZhuaGameDetailModel) gameList.get(i)).setOrdered(orderList.get(j).isReserved());
            ((MaoZhuaGameDetailModel) gameList.get(i)).setBuy(orderList.get(j).isPurchased());
            break;
          }
        }
      }
      // Refreshes once after all the updates, and only when the result carried a list.
      owner.adapter.notifyDataSetChanged();
    }
  }
}
