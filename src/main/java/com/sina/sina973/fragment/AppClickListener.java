/*
 * Click handler for a game entry that opens the game detail page, built in one of two modes: for a
 * recommend-list row or for a fans-list row. Each constructor sets one pair of fields and nulls
 * the other, and onClick picks its path by whether fansAdapter is non-null.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MyFansListAppModel;
import com.sina.sina973.returnmodel.RecommendListModel;

class AppClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter holder;
    final RecommendListModel model;
    final FansListFragment.FansAdapter fansAdapter;
    final MyFansListAppModel app;

    /**
     * Recommend-list mode: fansAdapter stays null, so onClick takes the video-aware path below,
     * which needs holder and model.
     */
    AppClickListener(RecommendFragment.RecommendListAdapter recommendListAdapter, RecommendListModel model) {
        holder = recommendListAdapter;
        this.model = model;
        this.fansAdapter = null;
        this.app = null;
    }

    /** From a fans list row: opens game detail for the row's app. */
    AppClickListener(FansListFragment.FansAdapter fansAdapter, MyFansListAppModel app) {
        holder = null;
        this.model = null;
        this.fansAdapter = fansAdapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        if (fansAdapter != null) {
            GameDetailFragment.launchGameDetail(fansAdapter.fragment.getActivity(), app.getAbsId());
            return;
        }
        // A live video player hands its current position to the detail page, so playback there can
        // go on from the same point; with no player the progress passed is 0.
        if (holder.fragment.videoPlayer != null) {
            GameDetailFragment.launchGameDetailWithProgress(holder.fragment.getActivity(), model.getApp().getAbsId(),
                    holder.fragment.videoPlayer.getCurrentPosition());
        } else {
            GameDetailFragment.launchGameDetailWithProgress(holder.fragment.getActivity(), model.getApp().getAbsId(), 0);
        }
    }
}
