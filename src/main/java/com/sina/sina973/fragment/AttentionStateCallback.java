package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;

import java.util.List;

/**
 * Follow states of the listed users: on a "200" result each user takes the state returned for its
 * absId; the list is redrawn either way.
 */
class AttentionStateCallback implements TaskCallback {
    final FansListFragment owner;

    AttentionStateCallback(FansListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        UserStateReturnModel returnModel = (UserStateReturnModel) taskModel.getReturnModel();
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) && returnModel != null
                && returnModel.getList() != null) {
            List<UserStateDetailReturnModel> states = returnModel.getList();
            for (MyFansListModel fan : owner.fansList) {
                for (UserStateDetailReturnModel state : states) {
                    if (fan.getAbsId().equals(state.getAbsId())) {
                        fan.setAttentioned(state.isAttentioned());
                        break;
                    }
                }
            }
        }
        owner.updateListFooter();
    }
}
