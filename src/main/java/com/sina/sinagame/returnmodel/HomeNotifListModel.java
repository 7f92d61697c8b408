/*
 * Holds one daily notification entry with its text, image and display state, and refreshes itself
 * from another instance through objectUpdate. The refresh copies every field, including the
 * clicked flag and show count, so local display state is replaced by the source's values.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

/**
 * 每日守候model
 */
public class HomeNotifListModel extends BaseModel implements Updatable<HomeNotifListModel> {
	/** 序列化 */
	private static final long serialVersionUID = 1L;

	/** 消息类型 */
	private int type;
	/** id */
	private String absId;
	/** 标题 */
	private String title;
	/** 内容 */
	private String content;
	/** 图片 */
	private String bigImg;
	
	private int todayShowNumber;

	private boolean isClicked;
	
	private int level;
	
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean getIsClicked() {
		return isClicked;
	}

	public void setIsClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}	

	public int getTodayShowNumber() {
		return todayShowNumber;
	}

	public void setTodayShowNumber(int todayShowNumber) {
		this.todayShowNumber = todayShowNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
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

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	@Override
	public void objectUpdate(HomeNotifListModel model) {
		if (model != null) {
			setType(model.getType());
			setAbsId(model.getAbsId());
			setTitle(model.getTitle());
			setContent(model.getContent());
			setBigImg(model.getBigImg());
			// Reads the source's private field directly, which Java allows within the same class;
			// the value is what getTodayShowNumber returns.
			setTodayShowNumber(model.todayShowNumber);
			
			setIsClicked(model.getIsClicked());
			setLevel(model.getLevel());
		}
	}
}
