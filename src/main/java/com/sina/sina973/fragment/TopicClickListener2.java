/*
 * Bound to one RecommendListModel item: a click opens that item's topic detail through
 * TopicDetailFragment.openTopicDetail, using the activity of the adapter's fragment and the
 * topic's absId.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class TopicClickListener2 implements View.OnClickListener {
	final RecommendFragment.RecommendListAdapter holder;
	final RecommendListModel model;
	TopicClickListener2(RecommendFragment.RecommendListAdapter holder, RecommendListModel model) {
		this.holder = holder;
		this.model = model;
	}
	@Override
	public void onClick(View v) {
		TopicDetailFragment.openTopicDetail(holder.fragment.getActivity(), model.getTopic().getAbsId());
	}
}
