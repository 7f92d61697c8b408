package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Tap on the text of another user's comment on the forum detail: opens the input as a reply to
 * that comment.
 */
class ContentClickListener implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 adapter;
    final EvaluateItemAnchorModel anchor;
    final EvaluateItemModel model;

    ContentClickListener(ForumDetailFragment.CommentAdapter2 adapter, EvaluateItemAnchorModel anchor,
                         EvaluateItemModel model) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.parentComment = model;
        adapter.fragment.replyMode = 1;
        adapter.fragment.showReplyInput();
    }
}
