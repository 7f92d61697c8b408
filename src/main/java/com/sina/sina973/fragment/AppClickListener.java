package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

/**
 * Opens game detail for the item's app. It passes the video player's current position, or 0 when
 * the fragment has no player.
 */
class AppClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter holder;
    final RecommendListModel model;

    AppClickListener(RecommendFragment.RecommendListAdapter recommendListAdapter, RecommendListModel model) {
        holder = recommendListAdapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (holder.fragment.videoPlayer != null) {
            GameDetailFragment.launchGameDetailWithProgress(holder.fragment.getActivity(), model.getApp().getAbsId(),
                    holder.fragment.videoPlayer.getCurrentPosition());
        } else {
            GameDetailFragment.launchGameDetailWithProgress(holder.fragment.getActivity(), model.getApp().getAbsId(), 0);
        }
    }
}
