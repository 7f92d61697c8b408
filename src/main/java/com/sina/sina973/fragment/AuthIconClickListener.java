package com.sina.sina973.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

/**
 * Tap on a certification icon: opens the topic that introduces certification. The topic id is
 * read from the current config at click time.
 */
class AuthIconClickListener implements View.OnClickListener {
    final Fragment fragment;

    AuthIconClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    AuthIconClickListener(SearchUserFragment.SearchUserAdapter adapter) {
        this.fragment = adapter.fragment;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
