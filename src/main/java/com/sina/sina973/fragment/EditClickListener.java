package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Edit button of the user's own comment on the forum detail: opens the input filled with the
 * comment's text, as a nested reply when the comment answers another one.
 */
class EditClickListener implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 adapter;
    final EvaluateItemModel model;

    EditClickListener(ForumDetailFragment.CommentAdapter2 adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.parentComment = model;
        adapter.fragment.replyMode = model.getParent() != null ? 3 : 2;
        adapter.fragment.showReplyInput();
    }
}
