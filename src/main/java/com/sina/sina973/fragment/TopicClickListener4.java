/*
 * Click listener for a recommend list row that opens the topic detail for the row model's topic
 * absId, using the adapter's fragment's activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class TopicClickListener4 implements View.OnClickListener {

    final MvpRecommendListFragment.RecommendListAdapter holder;
    final RecommendListModel model;

    TopicClickListener4(MvpRecommendListFragment.RecommendListAdapter adapter, RecommendListModel recommendListModel) {
        holder = adapter;
        model = recommendListModel;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(holder.fragment.getActivity(), model.getTopic().getAbsId());
    }
}
