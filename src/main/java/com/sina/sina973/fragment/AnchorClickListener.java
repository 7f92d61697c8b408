/*
 * Opens the profile page of the anchor of one recommend list item when its view is clicked.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class AnchorClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter owner;
    final RecommendListModel model;

    AnchorClickListener(RecommendFragment.RecommendListAdapter recommendAdapter, RecommendListModel recommendListModel) {
        this.owner = recommendAdapter;
        this.model = recommendListModel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Each listener is built for one item, so the anchor id comes from the model it was
        // created with.
        OtherUserDetailFragment.start(this.owner.fragment.getActivity(), this.model.getAnchor().getAbsId());
    }
}
