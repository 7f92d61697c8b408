/*
 * Holds anchor search results: a total kept as text and an anchor list that starts empty rather
 * than null.
 */
package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class KanSearchAnchorResultModel extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	private String total;
	private List<AnchorListModel> anchorList;
	
	public KanSearchAnchorResultModel() {
		anchorList = new ArrayList<AnchorListModel>();
	}

	/**
	 * Stores the caller's list itself, so passing null makes getAnchorList return null.
	 */
	public void setAnchorList(List<AnchorListModel> anchorList) {
		this.anchorList = anchorList;
	}

	public List<AnchorListModel> getAnchorList() {
		return anchorList;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotal() {
		return total;
	}
}
