/*
 * Opens the album detail page for the collection of the clicked recommendation, using the activity
 * of the adapter's fragment and the collection's absId.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendItemClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter adapter;
    final RecommendListModel model;

    RecommendItemClickListener(RecommendFragment.RecommendListAdapter adapter, RecommendListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        AlbumDetailFragment.startAlbumDetail(adapter.fragment.getActivity(), model.getCollection().getAbsId());
    }
}
