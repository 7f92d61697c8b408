/*
 * Opens the profile screen of the anchor attached to one recommend-list entry when that entry's
 * view is clicked, using the activity of the adapter's hosting fragment and the anchor's absId.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class AnchorClickListener2 implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter holder;

    final RecommendListModel model;

    AnchorClickListener2(RecommendFragment.RecommendListAdapter holder,
                         RecommendListModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        OtherUserDetailFragment.start(
                this.holder.fragment.getActivity(),
                this.model.getAnchor().getAbsId());
    }
}
