/*
 * Holds one image group as a list of detail images, created empty in the constructor. setList
 * stores the caller's list itself and accepts null.
 */
package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailGroupListModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private List<NewsDetailImageModel> list;

	public NewsDetailGroupListModel() {
		list = new ArrayList<NewsDetailImageModel>();
	}

	/** @return the list */
	public List<NewsDetailImageModel> getList() {
		return list;
	}

	/** @param list
	 *            the list to set */
	public void setList(List<NewsDetailImageModel> list) {
		this.list = list;
	}
}
