/*
 * Opens the complaint screen for one reply in the comment detail list. It passes the fixed kind
 * "app_valuation_reply" and the reply model captured when the listener was built, and looks up the
 * activity through the adapter's fragment on each click.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

class EvaluateReplyClickListener implements View.OnClickListener {
    final CommentDetailFragment.CommentAdapter holder;
    final EvaluateItemModel model;

    EvaluateReplyClickListener(CommentDetailFragment.CommentAdapter replyAdapter, EvaluateItemModel evaluateItemModel) {
        this.holder = replyAdapter;
        this.model = evaluateItemModel;
    }

    @Override
    public void onClick(View view) {
        ComplainFragment.startComplain(this.holder.fragment.getActivity(), "app_valuation_reply", this.model);
    }
}
