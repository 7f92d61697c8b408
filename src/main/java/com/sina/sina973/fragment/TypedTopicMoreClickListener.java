/*
 * Click handler for a recommend list topic card's detail button. A tap takes the topic id from the
 * card model and opens that topic in the adapter's fragment's activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

/**
 * The detail button of a recommend list topic card: opens the topic.
 */
class TypedTopicMoreClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter adapter;
    final RecommendListModel model;

    TypedTopicMoreClickListener(RecommendFragment.RecommendListAdapter adapter, RecommendListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The model must carry a topic here, because getTopic() is called without a check.
        TopicDetailFragment.openTopicDetail(adapter.fragment.getActivity(), model.getTopic().getAbsId());
    }
}
