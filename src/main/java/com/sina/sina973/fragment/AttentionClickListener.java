/*
 * Handles a follow click in one of two modes set by the constructor: a searched user, where
 * adapter and item are set, or a topic detail page, where fragment is set. Each path asks a
 * logged-out user to log in instead of sending anything.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.bussiness.forum.topic.TopicAttentionHelper;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.returnmodel.SearchUserListItemModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 关注的点击
 */
class AttentionClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;
    final SearchUserFragment.SearchUserAdapter adapter;
    final SearchUserListItemModel item;

    /**
     * Topic mode: adapter and item stay null, so onClick takes the topic path.
     */
    AttentionClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
        this.adapter = null;
        this.item = null;
    }

    /**
     * The follow button of a user found by search: sends the item's mark for that user.
     */
    AttentionClickListener(SearchUserFragment.SearchUserAdapter adapter, SearchUserListItemModel item) {
        this.fragment = null;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            if (!UserManager.getInstance().isLogin()) {
                UserManager.getInstance().doLogin(adapter.fragment.getActivity());
                return;
            }
            UserStateProcess.attendUser(item.getAbsId(), item.getMark(), adapter.fragment.new AttentionTaskListener(item));
            return;
        }
        // Nothing is sent until the topic has loaded, and further down clicks are also dropped
        // while fragment.loadingMore is set.
        if (fragment.topicDetail == null) {
            return;
        }
        boolean isLogin = UserManager.getInstance().isLogin();
        if (!isLogin) {
            UserManager.getInstance().doLogin(fragment.getActivity());
            return;
        }
        if (fragment.loadingMore) {
            return;
        }
        // isLoadingData picks the request: true sends 0 with CancelAttentionCallback, false sends
        // 1 with AddAttentionCallback.
        if (fragment.isLoadingData) {
            TopicAttentionHelper.changeAttention(fragment.topicDetail.getAbsId(), 0, new CancelAttentionCallback(this));
        } else {
            TopicAttentionHelper.changeAttention(fragment.topicDetail.getAbsId(), 1, new AddAttentionCallback(this));
        }
    }
}
