/*
 * Merges follow state fetched for a set of users into the owner's fans list, then refreshes the
 * owner's view. On a result of 200, each fan whose absId matches a returned entry takes that
 * entry's attentioned flag, and fans with no match keep their old flag. Any other result leaves
 * the list as it was, but the view is still refreshed.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;

import java.util.List;

class FansStateTaskCallback implements TaskCallback {

    final MyFansListFragment owner;

    FansStateTaskCallback(MyFansListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(TaskModel taskModel) {
        UserStateReturnModel returnModel = (UserStateReturnModel) taskModel.getReturnModel();
        List<UserStateDetailReturnModel> list = returnModel.getList();
        String result = taskModel.getResult();
        // The result code is compared as text with "200", ignoring case.
        if (String.valueOf(200).equalsIgnoreCase(result)) {
            // For each fan the inner loop stops at the first matching id, so if the returned list
            // repeats an id, the earlier entry wins. The work grows as fans times returned
            // entries.
            for (int i = 0; i < owner.fansList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (owner.fansList.get(i).getAbsId().equals(list.get(j).getAbsId())) {
                        boolean isFollow = list.get(j).isAttentioned();
                        owner.fansList.get(i).setAttentioned(isFollow);
                        break;
                    }
                }
            }
            owner.updateViewState();
        } else {
            owner.updateViewState();

        }
    }
}
