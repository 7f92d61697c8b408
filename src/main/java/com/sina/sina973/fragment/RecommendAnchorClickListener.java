/*
 * Click listener that opens the detail page of a recommendation's anchor. It reaches the activity
 * through the adapter's fragment and the id through the list model's anchor, and both are captured
 * when the listener is built.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendAnchorClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter holder;
    final RecommendListModel model;

    RecommendAnchorClickListener(RecommendFragment.RecommendListAdapter recommendListAdapter, RecommendListModel model) {
        holder = recommendListAdapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        OtherUserDetailFragment.start(holder.fragment.getActivity(), model.getAnchor().getAbsId());
    }
}
