package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.bussiness.forum.topic.TopicAttentionHelper;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Collect button of the topic detail's input bar: a logged-out user is sent to login; otherwise
 * the topic is collected (mark 1) and FavoriteCallback shows the result.
 */
class FavoriteClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    FavoriteClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(fragment.getActivity());
            return;
        }
        if (fragment.topicDetail != null) {
            TopicAttentionHelper.changeAttention(fragment.topicDetail.getAbsId(), 1, new FavoriteCallback(this));
        }
    }
}
