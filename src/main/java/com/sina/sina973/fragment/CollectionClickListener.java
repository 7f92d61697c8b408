/*
 * Click handler for a recommend-list row: tapping it opens the album detail screen for the row
 * model's collection id, using the activity of the adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class CollectionClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter parent;
    final RecommendListModel model;

    CollectionClickListener(RecommendFragment.RecommendListAdapter parent, RecommendListModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        AlbumDetailFragment.startAlbumDetail(parent.fragment.getActivity(), model.getCollection().getAbsId());
    }

}
