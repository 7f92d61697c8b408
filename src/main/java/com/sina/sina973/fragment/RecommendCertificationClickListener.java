/*
 * Click handler in the recommend list adapter that opens the certification intro topic in the
 * topic detail screen. The topic id is read from the current configuration on each click, not when
 * the listener is built.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class RecommendCertificationClickListener implements android.view.View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter owner;

    RecommendCertificationClickListener(MvpRecommendListFragment.RecommendListAdapter recommendlistadapter) {
        owner = recommendlistadapter;
    }

    @Override
    public void onClick(View view) {
        TopicDetailFragment.openTopicDetail(owner.fragment.getActivity(),
                ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
