package com.sina.sinagame.video;

import com.sina.engine.model.BaseModel;

/**
 * Answer to whether the user follows an anchor: check is 1 when followed, 0 when not; the anchor
 * comes with it.
 */
public class AttentionedAnchorModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int check;
	private Anchor anchor;

	public int getCheck() {
		return check;
	}

	public void setCheck(int check) {
		this.check = check;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}
}
