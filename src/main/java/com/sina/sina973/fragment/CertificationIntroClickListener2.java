/*
 * Click handler in the recommend list that opens the topic detail page of the certification intro.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener2 implements View.OnClickListener {

    final RecommendFragment.RecommendListAdapter holder;

    CertificationIntroClickListener2(RecommendFragment.RecommendListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The topic id is read from the current configuration at click time, not when the row is
        // bound.
        String topicId = ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId();
        TopicDetailFragment.openTopicDetail(holder.fragment.getActivity(), topicId);
    }
}
