/*
 * Takes the check-count result for a topic's replies and copies each returned agree and cai flag
 * onto the reply with the same absId. It then redraws the fragment's list.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckCountModel;
import com.sina.sina973.returnmodel.TopicCommentModel;

import java.util.List;

/**
 * Applies the user's agree/cai flags to the replies a topic detail page just loaded, matched by
 * absId, then redraws the list.
 */
class CommentAttendCallback implements TaskCallback {
    final TopicDetailFragment owner;
    final List<TopicCommentModel> comments;

    CommentAttendCallback(TopicDetailFragment owner, List<TopicCommentModel> comments) {
        this.owner = owner;
        this.comments = comments;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // The result is used only when the task exists, its result text equals "200" (ignoring
        // case) and the return model is a List; otherwise the replies stay as they were.
        if (taskModel == null || !String.valueOf(200).equalsIgnoreCase(taskModel.getResult())
                || !(taskModel.getReturnModel() instanceof List)) {
            return;
        }
        List<CheckCountModel> checks = (List<CheckCountModel>) taskModel.getReturnModel();
        // Scans every check against every reply. A reply with a null absId is never matched, and
        // if two checks share an absId the later one wins.
        for (CheckCountModel check : checks) {
            for (TopicCommentModel comment : comments) {
                if (comment.getAbsId() != null && comment.getAbsId().equals(check.getAbsId())) {
                    comment.setAgree(check.isAgree());
                    comment.setCai(check.isCai());
                }
            }
        }
        // The redraw is skipped when there is no adapter or no host activity, but the flags stay
        // set on the models.
        if (owner.adapter != null && owner.getActivity() != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
