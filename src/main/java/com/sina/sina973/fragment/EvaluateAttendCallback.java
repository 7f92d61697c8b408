/*
 * The agree and cai flags are copied from every check result onto each evaluate whose absId is
 * equal. Evaluates with a null absId are skipped.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckCountModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;

import java.util.List;

/**
 * Applies the user's agree/cai flags to the evaluates a topic detail page just loaded, matched by
 * absId, then redraws the list.
 */
class EvaluateAttendCallback implements TaskCallback {
    final TopicDetailFragment owner;
    final List<EvaluateItemModel> evaluateItems;

    EvaluateAttendCallback(TopicDetailFragment owner, List<EvaluateItemModel> evaluateItems) {
        this.owner = owner;
        this.evaluateItems = evaluateItems;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // The callback returns unless the result code equals "200", ignoring case, and the return
        // model is a List. Its elements are then read as CheckCountModel.
        if (taskModel == null || !String.valueOf(200).equalsIgnoreCase(taskModel.getResult())
                || !(taskModel.getReturnModel() instanceof List)) {
            return;
        }
        List<CheckCountModel> checks = (List<CheckCountModel>) taskModel.getReturnModel();
        for (CheckCountModel check : checks) {
            // The inner loop has no break, so every evaluate sharing an absId receives the flags.
            for (EvaluateItemModel item : evaluateItems) {
                if (item.getAbsId() != null && item.getAbsId().equals(check.getAbsId())) {
                    item.setIsAgree(check.isAgree());
                    item.setIsCai(check.isCai());
                }
            }
        }
        // The redraw is skipped once the page has no adapter or activity, but the flags stay set
        // on the items.
        if (owner.adapter != null && owner.getActivity() != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
