/*
 * Opens the other-user detail page for the anchor of a recommendation row, using the adapter's
 * fragment's activity. The model's anchor must be non-null at click time.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendAnchorClickListener2 implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter holder;

    final RecommendListModel model;

    RecommendAnchorClickListener2(MvpRecommendListFragment.RecommendListAdapter adapter, RecommendListModel model) {
        holder = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        OtherUserDetailFragment.start(holder.fragment.getActivity(), model.getAnchor().getAbsId());
    }
}
