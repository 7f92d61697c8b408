/*
 * Opens the game detail page for the model's app abs id. It passes the fragment player's current
 * position when a player exists, and 0 otherwise.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendClickListener2 implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter adapter;
    final RecommendListModel model;

    RecommendClickListener2(MvpRecommendListFragment.RecommendListAdapter adapter, RecommendListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.player != null){
            GameDetailFragment.launchGameDetailWithProgress(adapter.fragment.getActivity(), model.getApp().getAbsId(), adapter.fragment.player.getCurrentPosition());
        }else{
            GameDetailFragment.launchGameDetailWithProgress(adapter.fragment.getActivity(), model.getApp().getAbsId(), 0);
        }

    }
}
