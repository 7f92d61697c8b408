/*
 * Opens the detail page of the game shown in a rank list row when that row is tapped.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * A row of the rank list: opens the game's detail.
 */
class ItemClickListener2 implements View.OnClickListener {
    final RankFragment.GameListAdapter adapter;
    final MaoZhuaGameDetailModel model;

    ItemClickListener2(RankFragment.GameListAdapter adapter, MaoZhuaGameDetailModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The row's model supplies the game id; the activity comes from the adapter's fragment at
        // the moment of the tap.
        GameDetailFragment.launchGameDetail(adapter.fragment.getActivity(), model.getAbsId());
    }
}
