/*
 * Click handler for a topic in the recommend list that opens the topic detail for the topic's id,
 * using the activity of the adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.TopicModel;

class TopicClickListener3 implements View.OnClickListener {
	final MvpRecommendListFragment.RecommendListAdapter outer;
	final TopicModel topic;

	TopicClickListener3(
			MvpRecommendListFragment.RecommendListAdapter outer,
			TopicModel topic) {
		this.outer = outer;
		this.topic = topic;
	}
	@Override
	public void onClick(View v) {
		TopicDetailFragment.openTopicDetail(outer.fragment.getActivity(), topic.getAbsId());
	}
}
