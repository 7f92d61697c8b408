/*
 * Opens album detail for a recommended collection from either of two adapter types. Each
 * constructor sets one adapter and leaves the other null. onClick takes the activity from
 * whichever one is set and passes it, with the collection's absId, to
 * AlbumDetailFragment.startAlbumDetail.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendCollectionClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter adapter;
    final MvpRecommendListFragment.RecommendListAdapter owner;
    final RecommendListModel item;

    RecommendCollectionClickListener(RecommendFragment.RecommendListAdapter adapter, RecommendListModel item) {
        this.adapter = adapter;
        this.owner = null;
        this.item = item;
    }

    RecommendCollectionClickListener(final MvpRecommendListFragment.RecommendListAdapter owner, final RecommendListModel model) {
        this.adapter = null;
        this.owner = owner;
        this.item = model;
    }

    @Override
    public void onClick(View v) {
        // adapter is checked first, and owner is used only when adapter is null.
        Activity activity = adapter != null ? adapter.fragment.getActivity() : owner.fragment.getActivity();
        AlbumDetailFragment.startAlbumDetail(activity, item.getCollection().getAbsId());
    }
}
