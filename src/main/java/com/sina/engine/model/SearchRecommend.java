package com.sina.engine.model;

/**
 * One search suggestion: its kind (a Label name), and the id and name it stands for.
 */
public class SearchRecommend extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String stype;

	private String identifyId;

	private String identifyName;

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getIdentifyId() {
		return identifyId;
	}

	public void setIdentifyId(String identifyId) {
		this.identifyId = identifyId;
	}

	public String getIdentifyName() {
		return identifyName;
	}

	public void setIdentifyName(String identifyName) {
		this.identifyName = identifyName;
	}
}
