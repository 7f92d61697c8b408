package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

/**
 * Opens the topic of a recommend list card; the card's model must carry a topic.
 */
class TypedTopicItemClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter adapter;
    final RecommendListModel model;

    TypedTopicItemClickListener(RecommendFragment.RecommendListAdapter adapter, RecommendListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(adapter.fragment.getActivity(), model.getTopic().getAbsId());
    }
}
