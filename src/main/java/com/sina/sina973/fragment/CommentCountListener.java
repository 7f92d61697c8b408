/*
 * Receives the result of a comment-count request and shows it in the owning album detail fragment.
 * A loaded model stores its count on the fragment and shows it in the comment input view, while a
 * null model or a failed request shows zero.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.returnmodel.CommentCountModel;

/**
 * 评论个数请求回调
 */
class CommentCountListener implements CommentRequestProcess.CommentCountCallback{
	final AlbumDetailFragment owner;

	CommentCountListener(AlbumDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCountLoaded(CommentCountModel commentCountModel) {
		if (commentCountModel != null) {
			owner.commentCount = commentCountModel.getCount();
			owner.commentInputView.setCommentCount(commentCountModel.getCount());
		} else {
			// A null model only resets the view to zero and leaves owner.commentCount at its
			// previous value.
			owner.commentInputView.setCommentCount(0);
		}
	}

	@Override
	public void onCountFailed(TaskModel taskModel) {
		owner.commentInputView.setCommentCount(0);
	}
}
