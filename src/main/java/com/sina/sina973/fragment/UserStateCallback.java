package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;

import java.util.List;

/**
 * Follow state of the user the page shows: on a 200 result the first entry sets attended and the
 * follow button's text. Any other result leaves the state as it was.
 */
class UserStateCallback implements TaskCallback {
    final OtherUserDetailFragment owner;

    UserStateCallback(OtherUserDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (owner.getActivity() == null || owner.getActivity().isFinishing()
                || !String.valueOf(200).equalsIgnoreCase(taskModel.getResult())
                || !(taskModel.getReturnModel() instanceof UserStateReturnModel)) {
            return;
        }
        List<UserStateDetailReturnModel> list = ((UserStateReturnModel) taskModel.getReturnModel()).getList();
        if (list != null && list.size() > 0) {
            owner.attended = list.get(0).isAttentioned();
            if (owner.attendButton != null) {
                owner.attendButton.setText(owner.attended ? "已关注" : "关注");
            }
        }
    }
}
