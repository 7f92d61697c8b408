package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

/**
 * The detail button of a recommend list collection card: opens the collection's album detail.
 */
class TypedCollectionMoreClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter adapter;
    final RecommendListModel model;

    TypedCollectionMoreClickListener(RecommendFragment.RecommendListAdapter adapter, RecommendListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        AlbumDetailFragment.startAlbumDetail(adapter.fragment.getActivity(), model.getCollection().getAbsId());
    }
}
