package com.sina.sinagame.push.entity;

import java.io.Serializable;

/**
 * A push packet as the push service hands it over (JSON): the shown part and the app's part.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;
	private Mps mps;
	private Extra extra;

	public Mps getMps() {
		return mps;
	}

	public void setMps(Mps mps) {
		this.mps = mps;
	}

	public Extra getExtra() {
		return extra;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}
}
