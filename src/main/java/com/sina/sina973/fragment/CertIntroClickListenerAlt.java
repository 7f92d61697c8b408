/*
 * Behaves the same on click as CertIntroClickListener: it opens the topic detail page for the
 * certification intro id.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertIntroClickListenerAlt implements View.OnClickListener {
    final ForumModeratorFragment.ModeratorAdapter adapter;

    CertIntroClickListenerAlt(ForumModeratorFragment.ModeratorAdapter moderatorAdapter) {
        this.adapter = moderatorAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The configuration is read on each click, not when the listener is created.
        TopicDetailFragment.openTopicDetail(this.adapter.fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
