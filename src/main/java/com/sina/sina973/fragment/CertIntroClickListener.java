/*
 * Opens the topic detail page whose id is the certification intro id in the current configuration.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertIntroClickListener implements View.OnClickListener {
    final ForumModeratorFragment.ModeratorAdapter adapter;

    CertIntroClickListener(ForumModeratorFragment.ModeratorAdapter moderatorAdapter) {
        this.adapter = moderatorAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The id is looked up on each click, so a configuration change applies without building a
        // new listener.
        TopicDetailFragment.openTopicDetail(this.adapter.fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
