/*
 * Click handler bound to one recommend list row: it opens the user detail screen for the row
 * model's anchor, using the adapter's fragment to get the activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class AnchorClickListener5 implements View.OnClickListener {
	final MvpRecommendListFragment.RecommendListAdapter holder;
	final RecommendListModel model;

	AnchorClickListener5(MvpRecommendListFragment.RecommendListAdapter holder, RecommendListModel data) {
		super();
		this.holder = holder;
		this.model = data;
	}

	@Override
	public void onClick(View v) {
		OtherUserDetailFragment.start(this.holder.fragment.getActivity(), this.model.getAnchor().getAbsId());
	}
}
