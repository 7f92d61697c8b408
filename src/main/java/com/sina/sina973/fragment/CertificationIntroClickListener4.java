/*
 * Click handler for a recommendation list adapter that opens the topic detail screen for the
 * certification intro topic, using the adapter's fragment's activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener4 implements View.OnClickListener {

    final MvpRecommendListFragment.RecommendListAdapter adapter;

    CertificationIntroClickListener4(MvpRecommendListFragment.RecommendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The topic id is read from the current configuration on each click, not once when the
        // listener is built.
        TopicDetailFragment.openTopicDetail(adapter.fragment.getActivity(),
                ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
