package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendCollectionClickListener implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter owner;
    final RecommendListModel model;

    RecommendCollectionClickListener(final MvpRecommendListFragment.RecommendListAdapter owner, final RecommendListModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // model is fixed when the listener is created, and its collection must be non-null here.
        AlbumDetailFragment.startAlbumDetail(owner.fragment.getActivity(), model.getCollection().getAbsId());
    }
}
