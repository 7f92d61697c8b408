package com.sina.engine.model;

/**
 * A gift name the user searched for.
 */
public class GiftSearchRecordModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
