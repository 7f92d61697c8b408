package com.sina.engine.model;

/**
 * One search the user made: its kind and text, the account it was made under and when.
 */
public class SearchRecord extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String uuid;

	private String account;

	private String type;

	private String value;

	private long timestamp;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
