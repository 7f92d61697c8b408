/*
 * Handles a finished evaluation-list request for CommentListFragment2 and merges the returned
 * normal items into the fragment's shared items list. It then refreshes the adapter, the footer,
 * the reply count and the status view. Page 1 replaces the list and later pages append to it. The
 * last item's id and the next page number are stored on the fragment for the following request.
 * Once the attach check passes, the finally block ends the pull-to-refresh and sets the empty or
 * error state, even when the return model is null.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.EvaluateModel;

import java.util.List;

class EvaluateLoadListener
        implements TaskCallback
{
    final CommentListFragment2 owner;

    EvaluateLoadListener(CommentListFragment2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel)
    {
        // Returns before touching any view when the fragment is detached or its activity is
        // missing or finishing; in that case the refresh indicator is not completed either.
        if ((owner.isDetached()) || (owner.getActivity() == null) || (owner.getActivity().isFinishing())) {
            return;
        }
        try
        {
            if (taskModel.getReturnModel() == null) return;
            List<EvaluateItemModel> evaluateItemModels = ((EvaluateModel)taskModel.getReturnModel()).getNormal();
            if (owner.page == 1) {
                owner.items.clear();
                owner.items.addAll(evaluateItemModels);
            } else {
                owner.items.addAll(evaluateItemModels);
            }
            owner.refreshAdapter();
            owner.updateFooter();
            owner.replyCountText.setText(owner.items.size() + "条回复 >");
            if (owner.items != null && owner.items.size() > 0) {
                owner.keyword = owner.items.get(-1 + owner.items.size()).getAbsId();
                // Example: with pageSize 20 and 40 items loaded, page becomes 1 + 40/20 = 3; with
                // 45 items, integer division gives 1 + 2 = 3 as well.
                owner.page = (1 + owner.items.size() / owner.pageSize);
            }
            owner.statusView.setStatus(2);
        }
        finally {
            if (owner.refreshListView != null) {
                owner.refreshListView.onRefreshComplete();
            }
            // A result of "200" hands the status to updateEmptyState; any other result sets status
            // 1, which replaces the status 2 set in the try block.
            if (taskModel.getResult().equals(String.valueOf(200))) {
                owner.updateEmptyState();
            }else {
                owner.statusView.setStatus(1);
            }
        }
    }
}
