package com.sina.sinagame.usercredit;

import com.sina.engine.model.BaseModel;

/**
 * The answer to a credit request: the score granted.
 */
public class CreditData extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int score;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
