/*
 * Drives a comment "like" through an animation. Clicks on the tapped view are turned off when the
 * animation starts. When it ends, the comment model is marked liked and its agree count is raised
 * by one. The row's count text, color and icon are then updated, and the owning comment fragment's
 * agreeComment is called with the comment.
 */
package com.sina.sina973.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.sina.sina973.R;
import com.sina.sina973.returnmodel.CommentListItemtModel;

class CommentAgreeAnimationListener implements Animation.AnimationListener {

    final CommentAgreeClickListener action;

    final View view;

    final CommentListItemtModel comment;

    final CommentListFragment.CommentViewHolder holder;

    CommentAgreeAnimationListener(CommentAgreeClickListener action, View view, CommentListItemtModel commentListItemtModel, CommentListFragment.CommentViewHolder commentViewHolder) {
        this.action = action;
        this.view = view;
        this.comment = commentListItemtModel;
        this.holder = commentViewHolder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.comment.setZanState(true);
        // The agree count is stored as a string, so it is parsed, incremented and turned back into
        // text; for example "12" becomes "13". A non-numeric value makes parseInt throw
        // NumberFormatException.
        this.comment.setAgree((Integer.parseInt(this.comment.getAgree())+1)+"");
        this.holder.agreeCountView.setText(this.comment.getAgree());
        this.holder.agreeCountView.setTextColor(this.action.owner.commentFragment.getResources().getColor(R.color.color_title_bar));
        this.holder.agreeIcon.setBackgroundResource(R.mipmap.detail_comment_like_select);
        this.action.owner.commentFragment.agreeComment(this.comment);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Stops repeated taps while the animation runs; nothing in this listener turns clicking
        // back on.
        this.view.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
