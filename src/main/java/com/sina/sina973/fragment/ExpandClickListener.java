package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * Shows or hides the update notes of one game; the state is kept on the model, so the row shows
 * it again when recycled.
 */
class ExpandClickListener implements View.OnClickListener {
    final GameUpdateFragment.UpdateListAdapter adapter;
    final MaoZhuaGameDetailModel model;

    ExpandClickListener(GameUpdateFragment.UpdateListAdapter adapter, MaoZhuaGameDetailModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.setShowAll(!model.isShowAll());
        adapter.notifyDataSetChanged();
    }
}
