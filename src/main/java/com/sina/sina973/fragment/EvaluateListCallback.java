package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.EvaluateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles one page of the game's evaluates shown below a topic's replies. Each non-empty page is
 * appended to the topic's list, moves the evaluate cursor on to its last item and asks for the
 * user's attitude to those evaluates.
 */
class EvaluateListCallback implements TaskCallback {
    final TopicDetailFragment owner;

    EvaluateListCallback(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // The response may arrive after the page has closed.
        if (owner.getActivity() == null || owner.getActivity().isFinishing() || owner.adapter == null
                || owner.items == null) {
            return;
        }
        owner.refreshList.onRefreshComplete();
        if (taskModel == null || !(taskModel.getReturnModel() instanceof EvaluateModel)) {
            return;
        }
        List<EvaluateItemModel> list = ((EvaluateModel) taskModel.getReturnModel()).getNormal();
        if (list == null || list.size() <= 0) {
            return;
        }
        owner.evaluates.addAll(list);
        owner.items.addAll(new ArrayList<BaseModel>(list));
        owner.evaluatePage++;
        owner.evaluateCursor = list.get(list.size() - 1).getAbsId();
        TopicDetailFragment.requestEvaluateAttends(owner, list);
        owner.adapter.notifyDataSetChanged();
        owner.expandAllGroups();
    }
}
