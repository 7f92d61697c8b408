/*
 * Opens the profile screen of the anchor on a recommend-list item when that item is tapped. The
 * adapter's fragment supplies the activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class AnchorClickListener3 implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter holder;
    final RecommendListModel model;

    AnchorClickListener3(MvpRecommendListFragment.RecommendListAdapter holder, RecommendListModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        OtherUserDetailFragment.start(holder.fragment.getActivity(), model.getAnchor().getAbsId());
    }
}
