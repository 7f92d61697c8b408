/*
 * Submit handler for the forum detail comment dialog: it reads the owner's replyMode, picks one of
 * four post calls and sends the typed text against the forum detail's id.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.request.process.CommentRequestProcess;

class CommentInputCallback2 implements CommentInputDialog.Callback {
    final ForumDetailFragment owner;

    CommentInputCallback2(ForumDetailFragment forumDetailFragment) {
        this.owner = forumDetailFragment;
    }

    @Override
    public void submitComment() {
        // Mode 0 posts a top-level comment. Mode 1 replies and mentions the parent comment
        // anchor's title. Mode 2 replies to parentComment. Mode 3 also passes the id of the
        // parent's own parent. Modes 1 to 3 need parentComment to be set, and any other mode posts
        // nothing.
        if(owner.replyMode == 0) {
            CommentRequestProcess.postComment(this.owner.forumDetail.getAbsId(), this.owner.inputDialog.getInputText(), this.owner.getActivity());
        } else if (owner.replyMode == 1) {
            CommentRequestProcess.postMentionReply(this.owner.forumDetail.getAbsId(), this.owner.parentComment.getAbsId(), this.owner.parentComment.getAnchor().getAbstitle(), this.owner.inputDialog.getInputText(), this.owner.getActivity());
        } else if (this.owner.replyMode == 2) {
            CommentRequestProcess.postReply(this.owner.forumDetail.getAbsId(), this.owner.parentComment.getAbsId(), this.owner.inputDialog.getInputText(), this.owner.getActivity());
        } else if (this.owner.replyMode == 3) {
            CommentRequestProcess.postNestedReply(this.owner.forumDetail.getAbsId(), this.owner.parentComment.getAbsId(), this.owner.parentComment.getParent().getAbsId(), this.owner.inputDialog.getInputText(), this.owner.getActivity());
        }
    }
}
