package com.sina.sina973.fragment;

import com.sina.engine.base.task.listener.TaskResultListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.HotTopicDetail;

import java.util.List;

class TopicListCallback implements TaskResultListener {

    final GameDetailFragment owner;

    TopicListCallback(GameDetailFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onResult(TaskModel taskModel) {
        // Results that arrive after the fragment is detached or while its activity is finishing
        // are dropped.
        if (!this.owner.isDetached()) {
            if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
                taskModel.getReturnInfo().getErrorCode();
                boolean bIsRun = taskModel.isTaskRun();
                try {
                    List<HotTopicDetail> list = (List<HotTopicDetail>) (List<?>) taskModel.getReturnModel();
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the list, with the pinned topics from themeDetail first
                        // and this page's items after them.
                        if (taskModel.getPage() == 1) {
                            this.owner.hotTopics.clear();
                            if (this.owner.themeDetail != null && this.owner.themeDetail.getTop() != null && this.owner.themeDetail.getTop().size() > 0) {
                                this.owner.hotTopics.addAll(0, this.owner.themeDetail.getTop());
                            }
                        }
                        this.owner.hotTopics.addAll(list);
                        this.owner.commentAdapter.notifyDataSetChanged();
                        if (list != null && list.size() > 0) {
                            // maxId takes the last item's id for the next request, and topicPage
                            // advances only when a page brought items.
                            this.owner.maxId = list.get(list.size() - 1).getAbsId();
                            this.owner.topicPage = this.owner.topicPage + 1;
                        }

                    } else if (this.owner.pageIndex > 1) {
                        ToastHelper th = new ToastHelper(this.owner.getActivity());
                        th.setText3("没有更多数据了");
                        th.show();
                    } else if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {

                    }
                } finally {
                    // This runs on every path, so the refresh indicator stops even if the cast
                    // above throws.
                    this.owner.pullRefreshList.onRefreshComplete();
                    if (!bIsRun && this.owner.hotTopics.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                        }
                    }
                }
            }
        }
    }
}
