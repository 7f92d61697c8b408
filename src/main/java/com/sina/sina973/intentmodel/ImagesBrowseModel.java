/*
 * Serializable bean carrying an image browsing page's arguments: image addresses, start position,
 * title and text, with plain getters and setters.
 */
package com.sina.sina973.intentmodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片浏览页的参数：图片地址、起始位置、标题与说明
 */
public class ImagesBrowseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int curPos;
	private String title;
	private String content;
	/**
	 * Starts empty, so an unset model yields an empty list, not null; the setter keeps the
	 * caller's list itself, null included.
	 */
	private ArrayList<String> imageUrlArray = new ArrayList<String>();

	public int getCurPos() {
		return curPos;
	}

	public void setCurPos(int curPos) {
		this.curPos = curPos;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getImageUrlArray() {
		return imageUrlArray;
	}

	public void setImageUrlArray(ArrayList<String> imageUrlArray) {
		this.imageUrlArray = imageUrlArray;
	}
}
