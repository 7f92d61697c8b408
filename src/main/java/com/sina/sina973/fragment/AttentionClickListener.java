package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.bussiness.forum.topic.TopicAttentionHelper;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 关注的点击
 */
class AttentionClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    AttentionClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Checks run in order: no topic loaded does nothing, logged out prompts login, loading more
     * ignores the click.
     */
    @Override
    public void onClick(View v) {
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
