package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * The game title of an evaluation on a user page: opens that game's detail.
 */
class EvaluateTitleClickListener implements View.OnClickListener {
    final OtherUserDetailFragment.EvaluateListAdapter adapter;
    final EvaluateItemModel model;

    EvaluateTitleClickListener(OtherUserDetailFragment.EvaluateListAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (model.getApp() != null) {
            GameDetailFragment.launchGameDetail(adapter.fragment.getActivity(), model.getApp().getAbsId());
        }
    }
}
