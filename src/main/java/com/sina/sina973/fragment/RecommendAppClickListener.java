/*
 * Opens the game detail for a recommended app. It passes the fragment's current video playback
 * position so the video can continue, or 0 when there is no player.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendAppClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter owner;
    final RecommendListModel model;

    RecommendAppClickListener(RecommendFragment.RecommendListAdapter adapter, RecommendListModel model) {
        owner = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The player is checked when the tap happens, not when the listener is created.
        if (owner.fragment.videoPlayer != null) {
            GameDetailFragment.launchGameDetailWithProgress(owner.fragment.getActivity(), model.getApp().getAbsId(), owner.fragment.videoPlayer.getCurrentPosition());
        } else {
            GameDetailFragment.launchGameDetailWithProgress(owner.fragment.getActivity(), model.getApp().getAbsId(), 0);
        }
    }
}
