package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;

import java.util.List;

/**
 * Result callback that copies attention state from a user state query onto the fans list, matching
 * entries by absId. It then shows the fragment's empty state on every path.
 */
class FansStateCallback implements TaskCallback {
  final FansListFragment2 fragment;

  FansStateCallback(FansListFragment2 fansListFragment2) {
    this.fragment = fansListFragment2;
  }

  @Override
  public void onTaskFinished(TaskModel taskModel) {
    List<UserStateDetailReturnModel> list = ((UserStateReturnModel) taskModel.getReturnModel()).getList();
    // Only a result of "200" applies the states; any other result leaves every fan unchanged.
    if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
      int i = 0;
      while (i < this.fragment.fansList.size()) {
        int j = 0;
        while (j < list.size()) {
          // The first state with a matching id wins, and a fan with no match keeps its flag.
          // Example: fans A and B with states [B:true] leave A as it was and set B to true.
          if (this.fragment.fansList.get(i).getAbsId().equals(list.get(j).getAbsId())) {
            this.fragment.fansList.get(i).setAttentioned(list.get(j).isAttentioned());
            break;
          } else {
            j++;
          }
        }
        i++;
      }
      // Called on both paths, so the view updates whether or not states were merged.
      this.fragment.showEmptyState();
      return;
    }
    this.fragment.showEmptyState();
  }
}
