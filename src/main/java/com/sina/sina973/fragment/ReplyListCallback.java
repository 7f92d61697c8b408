package com.sina.sina973.fragment;

import android.os.Handler;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.MyForumReplyReturnModel;
import com.sina.sina973.returnmodel.MyTopicReplyListModel;
import com.sina.sina973.utils.NumberFormatUtils;

import java.util.List;

/**
 * Handles one page of the user's forum replies. It replaces or appends replyList and updates the
 * counts, the last id and the page number.
 */
class ReplyListCallback implements TaskCallback {
    final OtherUserDetailFragment owner;

    ReplyListCallback(OtherUserDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Stops before touching any views once the fragment is gone.
        if (!owner.isAdded() || owner.isDetached() || owner.getActivity() == null
                || owner.getActivity().isFinishing()) {
            return;
        }
        boolean isTaskRun = taskModel.isTaskRun();
        try {
            MyTopicReplyListModel replyListModel = (MyTopicReplyListModel) taskModel.getReturnModel();
            if (replyListModel != null) {
                List<MyForumReplyReturnModel> list = replyListModel.getList();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the list; later pages append.
                    if (taskModel.getPage() == 1) {
                        owner.replyList.clear();
                    }
                    owner.replyList.addAll(list);
                    // Redraws only when tab 3 is showing. replyList is updated either way.
                    if (owner.currentTab == 3) {
                        owner.showReplyList();
                    }
                    owner.replyCountView.setText(NumberFormatUtils.formatCount(replyListModel.getCount()));
                    owner.topReplyCount.setText(NumberFormatUtils.formatCount(replyListModel.getCount()));
                    // The next request continues after the last reply's absId, at the following
                    // page.
                    owner.replyMaxId = list.get(list.size() - 1).getAbsId();
                    owner.replyPage = owner.replyPage + 1;
                } else if (owner.replyPage != 1) {
                    ToastHelper toastHelper = new ToastHelper(owner.getActivity());
                    toastHelper.setText3("没有更多数据了");
                    toastHelper.show();
                }
            }
        } finally {
            // Runs even after an exception, so the refresh indicator always stops.
            owner.pullListView.onRefreshComplete();
            if (!isTaskRun && taskModel.getIsAuToRefresh()) {
                new Handler().post(new RefreshPostRunnable(this));
            }
        }
    }
}
