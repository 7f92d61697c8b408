/*
 * On click, opens the game detail page for the item's app absId. When the fragment has a video
 * player, its current position is passed along; otherwise 0 is passed.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class GameDownloadClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter outer;
    final RecommendListModel model;

    GameDownloadClickListener(RecommendFragment.RecommendListAdapter recommendListAdapter, RecommendListModel model) {
        this.outer = recommendListAdapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (this.outer.fragment.videoPlayer != null) {
            GameDetailFragment.launchGameDetailWithProgress(this.outer.fragment.getActivity(), this.model.getApp().getAbsId(), this.outer.fragment.videoPlayer.getCurrentPosition());
        } else {
            GameDetailFragment.launchGameDetailWithProgress(this.outer.fragment.getActivity(), this.model.getApp().getAbsId(), 0);
        }
    }
}
