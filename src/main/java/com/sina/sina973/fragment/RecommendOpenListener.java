/*
 * Opens the other-user detail page for the anchor of a recommend list item.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendOpenListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter holder;
    final RecommendListModel model;

    RecommendOpenListener(RecommendFragment.RecommendListAdapter holder, RecommendListModel model){
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The item must carry an anchor, because the anchor's id is read on each click.
        OtherUserDetailFragment.start(holder.fragment.getActivity(), model.getAnchor().getAbsId());
    }
}
