/*
 * Holds a count plus two lists of AnchorListModel items, a main list and a recommended list. It
 * has no objectUpdate; the list setters clear and refill the owned ArrayLists, so both fields stay
 * non-null and separate from the arguments.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.AnchorListModel;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;

public class MyActListModel extends BaseModel {
	/** 序列化 */
	private static final long serialVersionUID = 1L;
	private int count;
	private ArrayList<AnchorListModel> anchorList = new ArrayList<AnchorListModel>();
	private ArrayList<AnchorListModel> recommendList = new ArrayList<AnchorListModel>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<AnchorListModel> getAnchorList() {
		return anchorList;
	}

	/**
	 * A null argument throws NullPointerException from addAll after the list has already been
	 * emptied.
	 */
	public void setAnchorList(ArrayList<AnchorListModel> anchorList) {
		this.anchorList.clear();
		this.anchorList.addAll(anchorList);
	}

	public ArrayList<AnchorListModel> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(ArrayList<AnchorListModel> recommendList) {
		this.recommendList.clear();
		this.recommendList.addAll(recommendList);
	}
}
