/*
 * Opens the topic detail page for the certification introduction. The topic id is read from the
 * current configuration when the tap happens, so a configuration change takes effect on the next
 * tap.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener3 implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter adapter;
    CertificationIntroClickListener3(MvpRecommendListFragment.RecommendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(adapter.fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
