/*
 * Click listener that opens OtherUserDetailFragment for the anchor of one recommend list item,
 * using the activity of the adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendAnchorClickListener3 implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter host;
    final RecommendListModel model;

    RecommendAnchorClickListener3(final MvpRecommendListFragment.RecommendListAdapter host, RecommendListModel myAnchor) {
        this.host = host;
        this.model = myAnchor;
    }

    @Override
    public void onClick(View v) {
        // The anchor's absId identifies which user's detail screen opens.
        OtherUserDetailFragment.start(host.fragment.getActivity(), model.getAnchor().getAbsId());
    }
}
