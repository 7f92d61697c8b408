/*
 * Click handler from the fans list adapter that opens the topic detail page for the certification
 * intro id of the current configuration.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener5 implements View.OnClickListener {
    final FansListFragment.FansAdapter holder;

    CertificationIntroClickListener5(FansListFragment.FansAdapter fansAdapter) {
        this.holder = fansAdapter;
    }

    @Override
    public void onClick(View v) {
        // The id is read at click time, not at binding time.
        TopicDetailFragment.openTopicDetail(this.holder.fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
