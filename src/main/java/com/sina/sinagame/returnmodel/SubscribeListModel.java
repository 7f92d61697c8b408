/*
 * Holds one game or media entry for subscription lists and makes such entries sortable by their
 * initials. compareTo orders entries on initialsEng and toString returns the same value.
 * objectUpdate refreshes the descriptive fields and subscription state from another instance but
 * keeps this instance's type.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

/**
 * 游戏列表model
 * 
 * 
 */
public class SubscribeListModel extends BaseModel implements Updatable<SubscribeListModel>,Comparable<SubscribeListModel> {
	private static final long serialVersionUID = 1L;
	private String absId;
	private String abstitle;// 简单描述
	private String absImage;// 图标图片url
	private String bgpic;//背景图

	private String initialsEng;
	private String shortIntro;// 游戏的简介
	private String intro;// 游戏的介绍
	/**
	 * Defaults to the string "0" rather than null; objectUpdate overwrites it with the source's
	 * value, even a null one.
	 */
	private String isSubscried = "0";// 是否订阅
	private String updateTime;//更新时间
    /**
     * Stored as an enum ordinal; OTHER_MEDIA is the second constant, so the default is 1.
     * objectUpdate never copies it.
     */
    private int type = WeMediaType.OTHER_MEDIA.ordinal();
    
	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public String getAbstitle() {
		return abstitle;
	}

	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	public String getAbsImage() {
		return absImage;
	}

	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}
	
	public String getBgpic() {
		return bgpic;
	}

	public void setBgpic(String bgpic) {
		this.bgpic = bgpic;
	}

	public String getShortIntro() {
		return shortIntro;
	}
	
	public void setShortIntro(String shortIntro) {
		this.shortIntro = shortIntro;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getInitialsEng() {
		return initialsEng;
	}

	public void setInitialsEng(String gameNameEn) {
		this.initialsEng = gameNameEn;
	}

	public String getIsSubscried() {
		return isSubscried;
	}

	public void setIsSubscried(String isSubscried) {
		this.isSubscried = isSubscried;
	}

	/**
	 * Returns the raw initials, which is null when they were never set.
	 */
	@Override
	public String toString() {
		return initialsEng;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void objectUpdate(SubscribeListModel model) {
		if (model != null) {
			setAbsId(model.getAbsId());
			setAbstitle(model.getAbstitle());
			setAbsImage(model.getAbsImage());
			setBgpic(model.getBgpic());
			setShortIntro(model.getShortIntro());
			setIntro(model.getIntro());
			setUpdateTime(model.getUpdateTime());
			setInitialsEng(model.getInitialsEng());
			setIsSubscried(model.getIsSubscried());
		}		
	}

	/**
	 * "@" sorts first and "#" last. Other initials use case-sensitive String order, e.g. "A" vs
	 * "C" gives -2. Null initials sort after all others, and equal initials give 0.
	 */
	@Override
	public int compareTo(SubscribeListModel another) {
	    // Starting at 1 covers the remaining case where only this entry's initials are null,
	    // placing it after the other.
	    int result = 1;  
	    if (getInitialsEng() != null && another.getInitialsEng() != null) {  
	        if (getInitialsEng().equals(another.getInitialsEng())) {
	        	result = 0;
	        } else if (getInitialsEng().equals("@") || another.getInitialsEng().equals("#")) {  
	        	result = -1;  
	        } else if (getInitialsEng().equals("#") || another.getInitialsEng().equals("@")) {  
	        	result = 1;  
	        } else {  
	            // Plain String comparison, e.g. "B" vs "a" gives 66 - 97 = -31, so uppercase
	            // initials sort before lowercase.
	            result = getInitialsEng().compareTo(another.getInitialsEng());  
	        }  
	    } else if (getInitialsEng() == null && another.getInitialsEng() == null) {
	    	result = 0;
	    } else if (getInitialsEng() != null) {
	    	result = -1;
	    }  
		return result;
	}

	/**
	 * Only the ordinal of these constants is stored in type, so reordering them changes the
	 * meaning of stored values.
	 */
	public enum WeMediaType {
		GAME_MEDIA, OTHER_MEDIA;
	}
}
