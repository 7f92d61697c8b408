package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * The reply view of another user's comment on the forum detail: opens the input as a reply to
 * that comment.
 */
class CaiClickListener implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 adapter;
    final EvaluateItemModel model;

    CaiClickListener(ForumDetailFragment.CommentAdapter2 adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.parentComment = model;
        adapter.fragment.replyMode = 1;
        adapter.fragment.showReplyInput();
    }
}
