package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckCountModel;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;

import java.util.List;

/**
 * Applies the current user's agree and cai flags for the topic to the loaded topic and to the
 * copy the list shows, then redraws the list.
 */
class TopicReviewCallback implements TaskCallback {
    final TopicDetailFragment owner;

    TopicReviewCallback(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Only a "200" result is applied, and only while the page still shows a topic.
        if (taskModel == null || !String.valueOf(200).equalsIgnoreCase(taskModel.getResult())
                || owner.topicDetail == null || owner.adapter == null) {
            return;
        }
        List<CheckCountModel> list = (List<CheckCountModel>) taskModel.getReturnModel();
        if (list == null) {
            return;
        }
        for (CheckCountModel model : list) {
            if (owner.topicDetail.getAbsId().equals(model.getAbsId())) {
                apply(owner.topicDetail, model);
                if (owner.renderedTopic != null) {
                    apply(owner.renderedTopic, model);
                }
            }
        }
        owner.adapter.notifyDataSetChanged();
    }

    private static void apply(MaozhuaForumDetailModel topic, CheckCountModel model) {
        topic.setAgree(model.isAgree());
        topic.setCai(model.isCai());
    }
}
