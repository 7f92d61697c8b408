/*
 * A clickable text span in the game detail comment list. A tap opens the comment detail screen for
 * the comment model captured when the span was built, together with the game detail that the
 * adapter's owning fragment holds.
 */
package com.sina.sina973.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

class EvaluateUserSpan extends ClickableSpan {
    final GameDetailFragment.CommentListAdapter holder;
    final EvaluateItemModel model;

    EvaluateUserSpan(GameDetailFragment.CommentListAdapter commentListAdapter, EvaluateItemModel evaluateItemModel) {
        this.holder = commentListAdapter;
        this.model = evaluateItemModel;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        // The owner's activity and gameDetail are read at tap time, not when the span is created,
        // so a detail loaded later is the one passed.
        CommentDetailFragment.startCommentDetail(this.holder.owner.getActivity(), this.model, this.holder.owner.gameDetail);
    }
}
