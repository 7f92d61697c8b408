package com.sina.sinagame.event;

import com.sina.sinagame.returnmodel.UserZanModel;

/**
 * Posted on the event bus when the user liked a comment.
 */
public class ZanEvent {

	private UserZanModel zanModel;

	public UserZanModel getZanModel() {
		return zanModel;
	}

	public void setZanModel(UserZanModel zanModel) {
		this.zanModel = zanModel;
	}
}
