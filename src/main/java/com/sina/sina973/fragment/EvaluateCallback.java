/*
 * Receives one page of evaluations for GameDetailFragment, resets the list on the first page,
 * advances pageIndex and refreshes the comment views. The pull-to-refresh indicator is stopped in
 * a finally block.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.EvaluateModel;

import java.util.List;

class EvaluateCallback implements TaskCallback {

    final GameDetailFragment fragment;

    EvaluateCallback(GameDetailFragment gamedetailfragment) {
        fragment = gamedetailfragment;
    }

    @Override
    public void onTaskResult(TaskModel taskmodel) {
        // This early return is outside the try, so onRefreshComplete is not called when the
        // fragment is gone.
        if(fragment.isDetached() || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        try{
            if(taskmodel != null && taskmodel.getReturnModel() != null) {
                EvaluateModel evaluatemodel = (EvaluateModel)taskmodel.getReturnModel();
                if(evaluatemodel.getNormal() != null) {
                    List<EvaluateItemModel> comments = evaluatemodel.getNormal();
                    if(comments.size() > 0) {
                        // Page 1 is a fresh load: e.g. with pageIndex 1 and 10 results the list is
                        // cleared, pageIndex becomes 2, the user's own comment is added, then the
                        // 10 results are appended.
                        if(fragment.pageIndex == 1)
                            fragment.comments.clear();
                        GameDetailFragment gamedetailfragment2 = fragment;
                        gamedetailfragment2.pageIndex = 1 + gamedetailfragment2.pageIndex;
                        fragment.addMyComment();
                        fragment.prepareComments(comments);
                        fragment.comments.addAll(comments);
                        fragment.requestCommentStatus();
                        fragment.notifyCommentChanged();
                        return;
                    }
                    // An empty first page leaves only the user's own comment; an empty later page
                    // changes neither the list nor pageIndex.
                    if(fragment.pageIndex == 1) {
                        fragment.comments.clear();
                        fragment.addMyComment();
                        fragment.notifyCommentChanged();
                        return;
                    }
                }
            }
            return;
        }finally{
            if(fragment.comments != null)
                fragment.comments.size();
            fragment.pullRefreshList.onRefreshComplete();
        }
    }

}
