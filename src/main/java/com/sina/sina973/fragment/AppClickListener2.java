package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * When an item in the evaluation list adapter is clicked, opens the game detail page for the app
 * attached to that evaluation.
 */
class AppClickListener2 implements View.OnClickListener {
    final EvaluateListFragment.EvaluateAdapter owner;
    final EvaluateItemModel evaluateItem;

    AppClickListener2(EvaluateListFragment.EvaluateAdapter owner, EvaluateItemModel evaluateItem) {
        this.owner = owner;
        this.evaluateItem = evaluateItem;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens unless the item has an app and that app has an absId to open it by.
        if ((this.evaluateItem.getApp() != null) && (this.evaluateItem.getApp().getAbsId() != null)) {
            GameDetailFragment.launchGameDetail(this.owner.outer.getActivity(), this.evaluateItem.getApp().getAbsId());
        }
    }
}
