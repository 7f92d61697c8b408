package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

/**
 * The "more" area of a recommend list app card: opens the app's game detail.
 */
class AppMoreClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter adapter;
    final RecommendListModel model;

    AppMoreClickListener(RecommendFragment.RecommendListAdapter adapter, RecommendListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        GameDetailFragment.launchGameDetail(adapter.fragment.getActivity(), model.getApp().getAbsId());
    }
}
