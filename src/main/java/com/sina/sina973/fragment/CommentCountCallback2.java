/*
 * Receives the comment count loaded for the game comment dialog and stores it on the fragment. It
 * shows the count as the "N条评价" label and redraws the comment list. A null model is ignored, and a
 * failed load changes nothing.
 */
package com.sina.sina973.fragment;

import common.framework.app.event.model.CommentSuccessEvent;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.returnmodel.CommentCountModel;

import org.greenrobot.eventbus.EventBus;

class CommentCountCallback2 implements CommentRequestProcess.CommentCountCallback {
    final GameCommentDialogFragment owner;

    @Override
    public void onCountLoaded(CommentCountModel commentCountModel) {
        if (commentCountModel == null) {
            return;
        }
        if ((owner.commentCount != commentCountModel.getCount()) && (owner.videoItem != null)) {
            owner.videoItem.setComment_count(commentCountModel.getCount());
            EventBus.getDefault().post(new CommentSuccessEvent(owner.videoItem));
        }
        owner.commentCount = commentCountModel.getCount();
        owner.commentCountView.setText(owner.commentCount + "条评价");
        owner.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCountFailed(TaskModel taskModel) {

    }

    CommentCountCallback2(GameCommentDialogFragment fragment) {
        owner = fragment;
    }
}
