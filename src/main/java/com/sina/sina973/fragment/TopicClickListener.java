package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

/**
 * Each instance is bound to one recommend list item and opens that item's topic.
 */
class TopicClickListener implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter owner;
    final RecommendListModel model;

    TopicClickListener(MvpRecommendListFragment.RecommendListAdapter recommendListAdapter, RecommendListModel recommendListModel) {
        this.owner = recommendListAdapter;
        this.model = recommendListModel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The topic id comes from the model passed in at construction, so each item needs its own
        // listener.
        TopicDetailFragment.openTopicDetail(this.owner.fragment.getActivity(), this.model.getTopic().getAbsId());
    }
}
