/*
 * Handles a tap on a comment's praise control by playing the owner's animation on the tapped row's
 * zan icon and sending a praise request for that comment, whose result a ZanCallback bound to the
 * same comment receives.
 */
package com.sina.sina973.bussiness.album;

import android.view.View;

import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.CommenItemtModel;

class CommentClickListener implements View.OnClickListener {

    final CommenItemtModel commentModel;

    final AlbumExpandableAdapter owner;

    CommentClickListener(AlbumExpandableAdapter owner, CommenItemtModel commentModel) {
        this.owner = owner;
        this.commentModel = commentModel;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must hold a CommentViewHolder, or this cast fails.
        AlbumExpandableAdapter.CommentViewHolder commentViewHolder = (AlbumExpandableAdapter.CommentViewHolder) v.getTag();
        commentViewHolder.zanIconView.startAnimation(owner.animation);
        // The result goes to the owner's ZanCallback bound to this comment.
        CommentRequest.sendPraise(commentModel.getAbsId(), "comment", "1", owner.new ZanCallback(commentModel));

    }
}
