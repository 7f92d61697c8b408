package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Opens the detail page for one comment and passes along the game detail held by the adapter's
 * fragment.
 */
class CommentItemClickListener implements View.OnClickListener {
    final GameDetailFragment.CommentListAdapter adapter;
    final EvaluateItemModel model;

    CommentItemClickListener(GameDetailFragment.CommentListAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        CommentDetailFragment.startCommentDetail(adapter.fragment.getActivity(), model, adapter.fragment.gameDetail);
    }
}
