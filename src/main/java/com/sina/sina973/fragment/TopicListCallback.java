/*
 * Result listener for a topic list request, built for either a game detail fragment or a user
 * detail fragment; each constructor sets exactly one of owner and userOwner. For the game detail
 * owner, page 1 resets hotTopics and puts the theme's getTop entries first. Each non-empty page is
 * then appended, the adapter is redrawn, the last item's absId is stored as maxId and topicPage
 * advances. Both paths end the pull-to-refresh in a finally block, and an empty page after the
 * first shows a no-more-data toast.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.task.listener.TaskResultListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.HotTopicDetail;
import com.sina.sina973.returnmodel.UserTopicModel;

import java.util.List;

class TopicListCallback implements TaskResultListener {

    /**
     * Null when the listener is built for a user page; onResult checks userOwner first, so owner
     * is not dereferenced in that case.
     */
    final GameDetailFragment owner;

    /**
     * Set instead of owner for the topics a user created, shown in tab 0 of the user page.
     */
    final OtherUserDetailFragment userOwner;

    TopicListCallback(GameDetailFragment fragment) {
        super();
        this.owner = fragment;
        this.userOwner = null;
    }

    TopicListCallback(OtherUserDetailFragment fragment) {
        super();
        this.owner = null;
        this.userOwner = fragment;
    }

    @Override
    public void onResult(TaskModel taskModel) {
        if (this.userOwner != null) {
            onUserTopics(taskModel);
            return;
        }
        // A result that arrives after detach, or while the activity is finishing, is dropped
        // without ending the refresh, because the finally block sits inside these checks.
        if (!this.owner.isDetached()) {
            if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
                taskModel.getReturnInfo().getErrorCode();
                boolean bIsRun = taskModel.isTaskRun();
                try {
                    // A return model that is not a List throws ClassCastException here, and the
                    // finally block still ends the refresh.
                    List<HotTopicDetail> list = (List<HotTopicDetail>) (List<?>) taskModel.getReturnModel();
                    if (list != null && list.size() > 0) {
                        // Example: page 1 with 2 top entries and 10 results leaves 12 items, with
                        // the top entries first.
                        if (taskModel.getPage() == 1) {
                            this.owner.hotTopics.clear();
                            if (this.owner.themeDetail != null && this.owner.themeDetail.getTop() != null && this.owner.themeDetail.getTop().size() > 0) {
                                this.owner.hotTopics.addAll(0, this.owner.themeDetail.getTop());
                            }
                        }
                        this.owner.hotTopics.addAll(list);
                        this.owner.commentAdapter.notifyDataSetChanged();
                        if (list != null && list.size() > 0) {
                            // maxId is kept on the owner from the last item of this page, and
                            // topicPage goes up by one, for example from 1 to 2.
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
                    // Runs after appending, after an empty result and after an exception, so the
                    // refresh indicator is ended on each path past the guards.
                    this.owner.pullRefreshList.onRefreshComplete();
                    if (!bIsRun && this.owner.hotTopics.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                        }
                    }
                }
            }
        }
    }
    /**
     * Page 1 replaces the user's topics and later pages append; the list is redrawn only while
     * the topic tab shows.
     */
    private void onUserTopics(TaskModel taskModel) {
        // This path checks isAdded instead of isDetached. A result for a fragment that is no
        // longer added returns before the try, so its refresh is not ended.
        if (!userOwner.isAdded() || userOwner.getActivity() == null || userOwner.getActivity().isFinishing()) {
            return;
        }
        try {
            UserTopicModel topicModel = (UserTopicModel) taskModel.getReturnModel();
            // A null model is treated the same as an empty list.
            List<HotTopicDetail> list = topicModel == null ? null : topicModel.getList();
            if (list != null && list.size() > 0) {
                if (taskModel.getPage() == 1) {
                    userOwner.topicList.clear();
                }
                userOwner.topicList.addAll(list);
                if (userOwner.currentTab == 0) {
                    userOwner.showTopicList();
                }
                // Example: a page whose last item has absId X sets topicMaxId to X and moves
                // topicPage from 1 to 2.
                userOwner.topicMaxId = list.get(list.size() - 1).getAbsId();
                userOwner.topicPage = userOwner.topicPage + 1;
            } else if (userOwner.topicPage != 1) {
                ToastHelper th = new ToastHelper(userOwner.getActivity());
                th.setText3("没有更多数据了");
                th.show();
            }
        } finally {
            userOwner.pullListView.onRefreshComplete();
        }
    }
}
