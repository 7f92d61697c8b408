package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

/**
 * Tap on a user's certification name in the user search: opens the topic that introduces
 * certification.
 */
class AuthNameClickListener implements View.OnClickListener {
    final SearchUserFragment.SearchUserAdapter adapter;

    AuthNameClickListener(SearchUserFragment.SearchUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(adapter.fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
