/*
 * Click handler bound to one recommend list item; a click opens the profile of that item's anchor
 * from the adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class AnchorClickListener4 implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter holder;
    final RecommendListModel model;

    AnchorClickListener4(MvpRecommendListFragment.RecommendListAdapter recommendListAdapter, RecommendListModel recommendListModel) {
        this.holder = recommendListAdapter;
        this.model = recommendListModel;
    }

    @Override
    public void onClick(View v) {
        // The model's anchor must be non-null here, because its absId is read without a check.
        OtherUserDetailFragment.start(this.holder.fragment.getActivity(), this.model.getAnchor().getAbsId());
    }
}
