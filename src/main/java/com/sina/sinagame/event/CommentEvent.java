package com.sina.sinagame.event;

import com.sina.sina973.requestmodel.CommentRequestModel;

/**
 * Posted on the event bus when the user starts a reply to a comment; the request names the
 * comment replied to.
 */
public class CommentEvent {

	private CommentRequestModel requestModel;

	public CommentRequestModel getRequestModel() {
		return requestModel;
	}

	public void setRequestModel(CommentRequestModel requestModel) {
		this.requestModel = requestModel;
	}
}
