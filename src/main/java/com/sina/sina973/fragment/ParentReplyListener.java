package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;

/**
 * The "reply to" part of a comment row: opens the dialog between the row's writer and the writer
 * it replies to, within this floor.
 */
class ParentReplyListener implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 adapter;
    final EvaluateItemAnchorModel anchor;
    final EvaluateItemAnchorModel parentAnchor;

    ParentReplyListener(ForumDetailFragment.CommentAdapter2 adapter, EvaluateItemAnchorModel anchor,
                        EvaluateItemAnchorModel parentAnchor) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.parentAnchor = parentAnchor;
    }

    @Override
    public void onClick(View v) {
        DialogListFragment.start(adapter.fragment.getActivity(), adapter.fragment.commentId,
                anchor.getAbsId(), parentAnchor.getAbsId());
    }
}
