/*
 * Opens the topic detail screen for the certification intro topic when a view in the game detail
 * comment list is tapped. The topic id is read from the current configuration on every click, not
 * when the listener is built.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener8 implements android.view.View.OnClickListener {
    final GameDetailFragment.CommentListAdapter owner;

    CertificationIntroClickListener8(GameDetailFragment.CommentListAdapter commentlistadapter) {
        owner = commentlistadapter;
    }

    @Override
    public void onClick(View view) {
        TopicDetailFragment.openTopicDetail(owner.gameDetailFragment.getActivity(),
                ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
