/*
 * Holds one gift-package search result, with ids, names, display style, card counts, several int
 * status flags and sharing data. objectUpdate copies every field from another instance and,
 * instead of copying simpleType, always sets it true on this one. Apart from that flag, the fields
 * are independent and the setters do no checks.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

/**
 * 
 * 封装搜索礼包,游戏搜索的内容
 * 
 * 
 */

public class SearchGiftModel extends BaseModel implements Updatable<SearchGiftModel> {

	/**
	 * Identifiers are kept as strings, so objectUpdate copies them without parsing.
	 */
	private String giftId;// 礼包id
	private String gameName;// 游戏名称
	private String gameId;// 游戏的Id
	private String giftName;// 礼包名称
	private String columType;// 保存样式
	private String label;// 礼包标签
	/**
	 * The total and remaining counts are separate ints; this class checks no relation between
	 * them.
	 */
	private int totalCardNum;// 礼包总数
	private int remainCardNum;// 礼包剩余数量
	private int prohibitTao;// 淘号
	private int pauseLing;// 暂停领取
	private int state;// 礼包状态
	private String name;// 游戏名称
	private String thumbnailUrl;// 缩略图
	private int attention;// 礼包的关注人数
	private int attentioned;// 是否已经关注此礼包
	private int fetch;// 礼包领取的人数
	private String shareUrl;// 分享的url;
	private String updateTime;
	private String shareContent;// 分享的内容
	private int left;

	/**
	 * Starts false and can only be turned to true, through setSimpleType or objectUpdate; nothing
	 * in this class sets it back to false.
	 */
	private boolean simpleType = false;

	// 更新类型
	private int updatetype;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean  isSimpleType() {
		return simpleType;
	}

	/**
	 * Takes no argument: it only ever sets the flag to true.
	 */
	public void setSimpleType() {
		this.simpleType = true;
	}

	public String getColumType() {
		return columType;
	}

	public void setColumType(String columType) {
		this.columType = columType;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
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

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(int updatetype) {
		this.updatetype = updatetype;
	}

	public int getAttention() {
		return attention;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public int getFetch() {
		return fetch;
	}

	public void setFetch(int fetch) {
		this.fetch = fetch;
	}

	public int getAttentioned() {
		return attentioned;
	}

	public void setAttentioned(int attentioned) {
		this.attentioned = attentioned;
	}

	public int getPauseLing() {
		return pauseLing;
	}

	public void setPauseLing(int pauseLing) {
		this.pauseLing = pauseLing;
	}

	public int getTotalCardNum() {
		return totalCardNum;
	}

	public void setTotalCardNum(int totalCardNum) {
		this.totalCardNum = totalCardNum;
	}

	public int getRemainCardNum() {
		return remainCardNum;
	}

	public void setRemainCardNum(int remainCardNum) {
		this.remainCardNum = remainCardNum;
	}

	public int getProhibitTao() {
		return prohibitTao;
	}

	public void setProhibitTao(int prohibitTao) {
		this.prohibitTao = prohibitTao;
	}

	@Override
	public void objectUpdate(SearchGiftModel giftModel) {
		if (giftModel != null) {
			this.setUpdateTime(giftModel.getUpdateTime());
			this.setAttention(giftModel.getAttention());
			this.setAttentioned(giftModel.getAttentioned());
			this.setFetch(giftModel.getFetch());
			this.setGameId(giftModel.getGameId());
			this.setGiftId(giftModel.getGiftId());
			this.setLabel(giftModel.getLabel());
			this.setLeft(giftModel.getLeft());
			this.setName(giftModel.getName());
			this.setPauseLing(giftModel.getPauseLing());
			this.setProhibitTao(giftModel.getProhibitTao());
			this.setRemainCardNum(giftModel.getRemainCardNum());
			this.setShareUrl(giftModel.getShareUrl());
			this.setThumbnailUrl(giftModel.getThumbnailUrl());
			this.setUpdatetype(giftModel.getUpdatetype());
			this.setTotalCardNum(giftModel.getTotalCardNum());
			this.setGameName(giftModel.getGameName());
			this.setGiftName(giftModel.getGiftName());
			this.setShareContent(giftModel.getShareContent());
			// Marks this instance simple whether or not the source was, so any instance updated at
			// least once reports isSimpleType as true.
			this.setSimpleType();
			this.setColumType(giftModel.getColumType());
			this.setState(giftModel.getState());
		}
	}

}
