/*
 * Holds one gift's fields as plain properties with matching getters and setters, each starting as
 * null, zero or false until set, and keeps no rule between them. Setters store what they are given
 * without checks, so nothing here keeps remainCardNum at or below totalCardNum or columType within
 * the two column values. Only the simple-type flag behaves differently: it can be switched on but
 * never back off.
 */
package com.sina.engine.model;

/**
 * One gift of the gift list. columType says which column it is shown in (1 focus, 2 privilege);
 * setSimpleType shows it without its details, as for a gift with no cards left.
 */
public class GiftDataModel extends BaseModel {

	/**
	 * Fixed version number for Java serialization of this model.
	 */
	private static final long serialVersionUID = 1L;

	private String giftId;

	/**
	 * An unset model has columType 0, which is neither of the two column values named above.
	 */
	private int columType;

	private String hot;

	private String thumbnailUrl;

	private String name;

	private String content;

	private String gameName;

	private String giftName;

	/**
	 * Both card counts default to 0 for a gift whose counts were never set.
	 */
	private int remainCardNum;

	private int totalCardNum;

	private String left;

	private String updateTime;

	private String updatetype;

	private String attention;

	private String type;

	private String style;

	private String screen;

	private int label;

	private int state;

	private int day_order;

	/**
	 * False by default; setSimpleType is the only method that changes it.
	 */
	private boolean simpleType;

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public int getColumType() {
		return columType;
	}

	public void setColumType(int columType) {
		this.columType = columType;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getRemainCardNum() {
		return remainCardNum;
	}

	public void setRemainCardNum(int remainCardNum) {
		this.remainCardNum = remainCardNum;
	}

	public int getTotalCardNum() {
		return totalCardNum;
	}

	public void setTotalCardNum(int totalCardNum) {
		this.totalCardNum = totalCardNum;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(String updatetype) {
		this.updatetype = updatetype;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public int getLabel() {
		return label;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getDay_order() {
		return day_order;
	}

	public void setDay_order(int day_order) {
		this.day_order = day_order;
	}

	public boolean isSimpleType() {
		return simpleType;
	}

	/**
	 * Takes no argument and only sets the flag to true; no method here clears it, so a model once
	 * marked stays simple for its whole life.
	 */
	public void setSimpleType() {
		this.simpleType = true;
	}
}
