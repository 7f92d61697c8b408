/*
 * Click listener that opens a user's detail page. It hands the adapter's activity and the anchor
 * model's id to OtherUserDetailFragment.start, and both are captured when the listener is built
 * for a row.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;

class EvaluateAnchorClickListener implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 holder;
    final EvaluateItemAnchorModel model;

    EvaluateAnchorClickListener(ForumDetailFragment.CommentAdapter2 commentAdapter2, EvaluateItemAnchorModel model) {
        holder = commentAdapter2;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The model is read at click time, so it must stay non-null for as long as the row keeps
        // this listener.
        OtherUserDetailFragment.start(holder.activity, model.getAbsId());
    }
}
