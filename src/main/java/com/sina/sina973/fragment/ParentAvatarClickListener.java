package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

/**
 * The certification icon of the comment a row replies to: opens the certification intro topic.
 */
class ParentAvatarClickListener implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 adapter;

    ParentAvatarClickListener(ForumDetailFragment.CommentAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The topic id is read from the current configuration at click time.
        TopicDetailFragment.openTopicDetail(adapter.fragment.getActivity(),
                ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
