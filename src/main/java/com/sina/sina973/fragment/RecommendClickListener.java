/*
 * Click handler that forwards a tap to the owner's presenter, cast to RecommendListPresenter,
 * together with the owner's activity. The cast throws if the presenter is of another type.
 */
package com.sina.sina973.fragment;

import android.view.View;

import core.feature.app.presenter.RecommendListPresenter;

class RecommendClickListener implements View.OnClickListener {

    final MvpRecommendListFragment owner;

    RecommendClickListener(MvpRecommendListFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ((RecommendListPresenter) this.owner.presenter).onRecommendClick(this.owner.getActivity());
    }
}
