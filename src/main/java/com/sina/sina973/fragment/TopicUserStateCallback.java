package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;

import java.util.List;

/**
 * Follow state of the topic's author: on a 200 result the first entry sets followed and the follow
 * button is redrawn. Any other result leaves the state as it was.
 */
class TopicUserStateCallback implements TaskCallback {
    final TopicDetailFragment owner;

    TopicUserStateCallback(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (!String.valueOf(200).equalsIgnoreCase(taskModel.getResult())
                || !(taskModel.getReturnModel() instanceof UserStateReturnModel)) {
            return;
        }
        List<UserStateDetailReturnModel> list = ((UserStateReturnModel) taskModel.getReturnModel()).getList();
        if (list != null && list.size() > 0) {
            owner.followed = list.get(0).isAttentioned();
            owner.updateFollowShadow();
        }
    }
}
