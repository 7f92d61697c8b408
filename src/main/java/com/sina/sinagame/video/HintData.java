package com.sina.sinagame.video;

import java.io.Serializable;
import java.util.Date;

/**
 * One search hint: its id, the text and when it was saved.
 */
public class HintData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String title;
	private final Date time;

	public HintData(String id, String title, Date time) {
		this.id = id;
		this.title = title;
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Date getTime() {
		return time;
	}
}
