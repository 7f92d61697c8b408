package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinagame.returnmodel.ForumCommentModel;

/**
 * One message: the reply kept in the my remind database under the request id the activity hands
 * over with the news id and comment type.
 */
public class MessageDetailFragment extends MyForumRemindListFragment {
	String requestId;
	String newsId;
	String commentType;
	TextView messageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (messageView != null && !isViewNull()) {
			return mView;
		}
		super.onCreateView(inflater, container, savedInstanceState);
		messageView = new TextView(getActivity());
		mView = messageView;
		showMessage();
		return mView;
	}

	public void loadMessage(String requestId, String newsId, String commentType) {
		this.requestId = requestId;
		this.newsId = newsId;
		this.commentType = commentType;
		showMessage();
	}

	void showMessage() {
		if (messageView == null || requestId == null) {
			return;
		}
		for (ForumCommentModel message : items) {
			if (message != null && requestId.equals(message.getCommend_id())) {
				messageView.setText(message.getContent());
			}
		}
	}
}
