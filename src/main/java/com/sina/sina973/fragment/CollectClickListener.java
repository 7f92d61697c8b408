package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendCollectListModel;

/**
 * On click, opens the album detail screen for the recommended collection this listener was built
 * with, using the activity of the adapter's fragment as context.
 */
class CollectClickListener implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter owner;
    final RecommendCollectListModel collectModel;

    CollectClickListener(MvpRecommendListFragment.RecommendListAdapter owner, RecommendCollectListModel collectModel) {
        this.owner = owner;
        this.collectModel = collectModel;
    }

    @Override
    public void onClick(View view) {
        AlbumDetailFragment.startAlbumDetail(this.owner.fragment.getActivity(), this.collectModel.getAbsId());
    }
}
