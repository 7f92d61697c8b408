/*
 * Plays a 300 ms grow animation on the row's agree icon for each agree tap. Everything after the
 * animation is handed to CommentAgreeAnimationListener, which gets this listener, the tapped view,
 * the comment and the row's holder.
 */
package com.sina.sina973.fragment;

import android.view.View;
import android.view.animation.ScaleAnimation;

import com.sina.sina973.returnmodel.CommentListItemtModel;

/**
 * Agree tap on a comment row: the agree icon grows once, and CommentAgreeAnimationListener then
 * counts the agree and sends it.
 */
class CommentAgreeClickListener implements View.OnClickListener {
    final CommentListFragment.CommentAdapter2 owner;
    final CommentListItemtModel comment;
    final CommentListFragment.CommentViewHolder holder;

    CommentAgreeClickListener(CommentListFragment.CommentAdapter2 owner, CommentListItemtModel comment,
            CommentListFragment.CommentViewHolder holder) {
        this.owner = owner;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Scales from 1.0 to 1.5 on both axes. Pivot type 1 is Animation.RELATIVE_TO_SELF and 0.5
        // is the middle, so the icon grows about its own centre; a 40 px icon reaches 60 px.
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(300);
        animation.setAnimationListener(new CommentAgreeAnimationListener(this, view, comment, holder));
        holder.agreeIcon.startAnimation(animation);
    }
}
