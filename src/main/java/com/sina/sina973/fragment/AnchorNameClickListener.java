package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;

/**
 * Opens the detail page of the user shown in a dialog row (its anchor or its parent).
 */
class AnchorNameClickListener implements View.OnClickListener {
    final DialogListFragment.DialogAdapter adapter;

    final EvaluateItemAnchorModel anchor;

    AnchorNameClickListener(DialogListFragment.DialogAdapter adapter, EvaluateItemAnchorModel anchor) {
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        OtherUserDetailFragment.start(adapter.fragment.getActivity(), anchor.getAbsId());
    }
}
