package com.sina.engine.model;

/**
 * A gift suggested while the user types a search: its id and name.
 */
public class SearchGiftThinkModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String gid;

	private String gname;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}
}
