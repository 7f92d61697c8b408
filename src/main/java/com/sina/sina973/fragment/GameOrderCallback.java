/*
 * Merges reserve and purchase flags from a check-order response into a list of game models, then
 * redraws the screen that asked. Each constructor sets exactly one of the three owner fields and
 * leaves the other two null. onTaskFinished checks them in the order tab game list, topic detail,
 * task list to pick the adapter to refresh. Games are matched to response entries by absId, and
 * the models are changed in place.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class GameOrderCallback implements TaskCallback {
  /**
   * Every element must be a MaoZhuaGameDetailModel, because each one is cast before use.
   */
  final List gameList;

  final TabGameListFragment owner;

  /**
   * Set instead of owner when the topic detail or the task list checked the order state of its
   * games; their lists are only redrawn.
   */
  final TopicDetailFragment topicOwner;

  final TaskListFragment taskOwner;

  @Override
  public void onTaskFinished(TaskModel task) {
    CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel) task.getReturnModel();
    List<CheckOrderGameDetailModel> list = returnModel.getList();
    // A null response list leaves the games unchanged and triggers no redraw.
    if (list != null) {
      // For each game, the response is scanned until the first entry with an equal absId. That
      // entry's isReserved and isPurchased are copied, and the scan stops. Games with no match
      // keep their current flags. For example, 10 games against 10 entries cost at most 100
      // comparisons.
      for (int i = 0; i < gameList.size(); i++) {
        for (int j = 0; j < list.size(); j++) {
          if (((MaoZhuaGameDetailModel) gameList.get(i)).getAbsId().equals(list.get(j).getAbsId())) {
            ((MaoZhuaGameDetailModel) gameList.get(i)).setOrdered(list.get(j).isReserved());
            ((MaoZhuaGameDetailModel) gameList.get(i)).setBuy(list.get(j).isPurchased());
            break;
          }
        }
      }
      // Only the tab game list's adapter gets the list again through setData. The other two
      // adapters are only notified, and are skipped when their adapter is null.
      if (owner != null) {
        owner.adapter.setData(gameList);
        owner.adapter.notifyDataSetChanged();
      } else if (topicOwner != null && topicOwner.adapter != null) {
        topicOwner.adapter.notifyDataSetChanged();
      } else if (taskOwner != null && taskOwner.taskAdapter != null) {
        taskOwner.taskAdapter.notifyDataSetChanged();
      }
    }
  }

  GameOrderCallback(TabGameListFragment fragment, List list) {
    owner = fragment;
    topicOwner = null;
    taskOwner = null;
    gameList = list;
  }

  GameOrderCallback(TopicDetailFragment fragment, List list) {
    owner = null;
    topicOwner = fragment;
    taskOwner = null;
    gameList = list;
  }

  GameOrderCallback(TaskListFragment fragment, List list) {
    owner = null;
    topicOwner = null;
    taskOwner = fragment;
    gameList = list;
  }
}
