/*
 * Likes a comment in the second comment list. It plays the shared like animation on the row's
 * icon, then submits a like of type "comment" with value "1", and the fragment's VoteCallback
 * receives the reply.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.EvaluateItemModel;

class EvaluateLikeClickListener implements View.OnClickListener {
    final CommentListFragment2.CommentAdapter2 holder;
    final View view;
    final EvaluateItemModel model;

    EvaluateLikeClickListener(CommentListFragment2.CommentAdapter2 holder, View view, EvaluateItemModel model) {
        this.holder = holder;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The ViewHolder comes from the tag of the row view stored at construction, not from the
        // clicked view v.
        CommentListFragment2.CommentAdapter2.ViewHolder tag = (CommentListFragment2.CommentAdapter2.ViewHolder) (view.getTag());
        tag.zanIcon.startAnimation(holder.outer.zanAnimation);
        CommentRequest.submitLike(model.getAbsId(), "comment", "1", holder.outer.new VoteCallback(1, model));
    }
}
