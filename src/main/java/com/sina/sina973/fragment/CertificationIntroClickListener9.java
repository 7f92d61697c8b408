/*
 * Opens the topic detail screen for the certification intro when clicked, reading the topic id
 * from the current configuration and the activity from the adapter's fragment at click time.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener9 implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 outer;

    CertificationIntroClickListener9(ForumDetailFragment.CommentAdapter2 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        TopicDetailFragment.openTopicDetail(outer.fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
