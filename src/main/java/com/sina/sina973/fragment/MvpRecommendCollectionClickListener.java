/*
 * Opens album detail for a recommended collection. On click it takes the collection's absId from
 * the item and passes it, with the adapter's fragment activity, to
 * AlbumDetailFragment.startAlbumDetail, so the item must carry a collection.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class MvpRecommendCollectionClickListener implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter adapter;
    final RecommendListModel item;

    MvpRecommendCollectionClickListener(MvpRecommendListFragment.RecommendListAdapter adapter, RecommendListModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AlbumDetailFragment.startAlbumDetail(adapter.fragment.getActivity(), item.getCollection().getAbsId());
    }
}
