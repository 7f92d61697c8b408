package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.TopicCommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles one page of the topic's replies. A clean load, or a load from the first cursor, replaces
 * the replies shown under the topic; later pages are appended. When the replies run out and the
 * topic has a game, the list goes on with the game's evaluates.
 */
class TopicCommentCallback implements TaskCallback {
    final TopicDetailFragment owner;

    final boolean clean;

    final boolean increasePage;

    /**
     * True when the request started from an empty cursor, so its page is the first one.
     */
    final boolean firstPage;

    TopicCommentCallback(TopicDetailFragment owner, boolean clean, boolean increasePage) {
        this.owner = owner;
        this.clean = clean;
        this.increasePage = increasePage;
        this.firstPage = TextUtils.isEmpty(owner.maxId);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // The response may arrive after the page has closed.
        if (owner.getActivity() == null || owner.getActivity().isFinishing() || owner.adapter == null
                || owner.items == null) {
            return;
        }
        owner.refreshList.onRefreshComplete();
        if (taskModel == null || !String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            return;
        }
        List<TopicCommentModel> list = (List<TopicCommentModel>) taskModel.getReturnModel();
        if (clean || firstPage) {
            // Keeps only the topic itself at index 0 and forgets the earlier replies and evaluates.
            while (owner.items.size() > 1) {
                owner.items.remove(owner.items.size() - 1);
            }
            owner.comments = new ArrayList<TopicCommentModel>();
            owner.evaluates.clear();
            owner.evaluatePage = 1;
            owner.evaluateCursor = "";
            owner.needReload = false;
        }
        if (owner.comments == null) {
            owner.comments = new ArrayList<TopicCommentModel>();
        }
        if (list != null && list.size() > 0) {
            owner.comments.addAll(list);
            owner.items.addAll(new ArrayList<BaseModel>(list));
            owner.maxId = list.get(list.size() - 1).getAbsId();
            if (increasePage) {
                owner.page++;
            }
            owner.loadCommentStats(list);
        }
        // A short page means no more replies: further pull-ups load the game's evaluates.
        if ((list == null || list.size() < owner.pageSize) && owner.hasGameEntry && !owner.needReload) {
            owner.needReload = true;
            owner.loadEvaluates();
        }
        owner.adapter.notifyDataSetChanged();
        owner.onTopicReady();
    }
}
