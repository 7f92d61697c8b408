/*
 * Holds the details of one gift as plain fields, such as ids, names, card counts, the redeem
 * window, state, and share and activation links, with a getter and setter for each. Values are
 * stored exactly as given, and nothing here parses, validates or derives them. objectUpdate is the
 * one method with logic: it overwrites this instance with every field declared in the class, taken
 * from another instance.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

public class GiftDetailModel extends BaseModel implements Updatable<GiftDetailModel>{
	private static final long serialVersionUID = 1L;

	private String giftId;
	private String gameId;
	private String thumbnailUrl;
	private String name;
	/**
	 * Kept as a String apart from the int card counts below, and nothing in this class keeps the
	 * two in agreement.
	 */
	private String left;
	private String updateTime;
	private String attention;
	private int prohibitTao;
	/**
	 * The array is stored and returned without copying, so whoever calls setContent or getContent
	 * shares it with this model and can change its elements.
	 */
	private String[] content;
	private ActivateDescriptionModel activateDescription;
	private String redeemBegin;
	private String redeemEnd;
	private int fetch;
	private int attentioned;
	/**
	 * Both counts default to 0 and take any int, and the class sets no relation between total and
	 * remaining.
	 */
	private int totalCardNum;
	private int remainCardNum;
	private String buyAddress;
	private String activateUrl;
	private String state;
	private int pauseLing;
	private int platform;
	private int relationGiftNum;
	private String shareUrl;
	private RedeemCodeInfoModel redeemCodeInfo;
	/**
	 * Like redeemBegin and redeemEnd, these times are raw strings that this class neither parses
	 * nor compares.
	 */
	private String now;
	private String nextFetchTime;
	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getPlatform() {
		return platform;
	}
	public void setRelationGiftNum(int relationGiftNum) {
		this.relationGiftNum = relationGiftNum;
	}

	public int getRelationGiftNum() {
		return relationGiftNum;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}
	public void setActivateUrl(String activateUrl) {
		this.activateUrl = activateUrl;
	}

	public String getActivateUrl() {
		return activateUrl;
	}
	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}
	public void setContent(String[] content) {
		this.content = content;
	}

	public String[] getContent() {
		return content;
	}
	public void setActivateDescription(ActivateDescriptionModel activateDescription) {
		this.activateDescription = activateDescription;
	}

	public ActivateDescriptionModel getActivateDescription() {
		return activateDescription;
	}
	public void setGiftId(String giftId) { this.giftId = giftId; }
	public String getGiftId() { return giftId; }
	public void setGameId(String gameId) { this.gameId = gameId; }
	public String getGameId() { return gameId; }
	public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
	public String getThumbnailUrl() { return thumbnailUrl; }
	public void setName(String name) { this.name = name; }
	public String getName() { return name; }
	public void setLeft(String left) { this.left = left; }
	public String getLeft() { return left; }
	public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
	public String getUpdateTime() { return updateTime; }
	public void setRedeemBegin(String redeemBegin) { this.redeemBegin = redeemBegin; }
	public String getRedeemBegin() { return redeemBegin; }
	public void setRedeemEnd(String redeemEnd) { this.redeemEnd = redeemEnd; }
	public String getRedeemEnd() { return redeemEnd; }
	public void setRedeemCodeInfo(RedeemCodeInfoModel redeemCodeInfo) { this.redeemCodeInfo = redeemCodeInfo; }
	public RedeemCodeInfoModel getRedeemCodeInfo() { return redeemCodeInfo; }
	public void setBuyAddress(String buyAddress) { this.buyAddress = buyAddress; }
	public String getBuyAddress() { return buyAddress; }
	public void setAttention(String attention) { this.attention = attention; }
	public String getAttention() { return attention; }
	public void setFetch(int fetch) { this.fetch = fetch; }
	public int getFetch() { return fetch; }
	public void setAttentioned(int attentioned) { this.attentioned = attentioned; }
	public int getAttentioned() { return attentioned; }
	public void setTotalCardNum(int totalCardNum) { this.totalCardNum = totalCardNum; }
	public int getTotalCardNum() { return totalCardNum; }
	public void setRemainCardNum(int remainCardNum) { this.remainCardNum = remainCardNum; }
	public int getRemainCardNum() { return remainCardNum; }
	public void setProhibitTao(int prohibitTao) { this.prohibitTao = prohibitTao; }
	public int getProhibitTao() { return prohibitTao; }
	public void setPauseLing(int pauseLing) { this.pauseLing = pauseLing; }
	public int getPauseLing() { return pauseLing; }
	/**
	 * Declared among the accessors, but objectUpdate copies it like the fields above.
	 */
	private String rankId;
	public String getRankId() { return rankId; }
	public void setRankId(String rankId) { this.rankId = rankId; }
	public String getNow() { return now; }
	public void setNow(String now) { this.now = now; }
	public String getNextFetchTime() { return nextFetchTime; }
	public void setNextFetchTime(String nextFetchTime) { this.nextFetchTime = nextFetchTime; }


	@Override
	public void objectUpdate(GiftDetailModel newModel) {
		// A null source leaves every field as it was rather than clearing them.
		if(newModel!=null) {
			// Each setter copies a reference, so after the update content, activateDescription and
			// redeemCodeInfo are the very objects held by newModel, and later changes to them show
			// in both. The list covers every field declared here, giftId included, so a field
			// added later must be copied here too or an update will leave its old value.
			setGiftId(newModel.getGiftId());
			setName(newModel.getName());
			setThumbnailUrl(newModel.getThumbnailUrl());
			setLeft(newModel.getLeft());
			setUpdateTime(newModel.getUpdateTime());
			setAttention(newModel.getAttention());
			setContent(newModel.getContent());
			setActivateDescription(newModel.getActivateDescription());
			setRedeemBegin(newModel.getRedeemBegin());
			setRedeemEnd(newModel.getRedeemEnd());
			setFetch(newModel.getFetch());
			setAttentioned(newModel.getAttentioned());
			setTotalCardNum(newModel.getTotalCardNum());
			setRemainCardNum(newModel.getRemainCardNum());
			setProhibitTao(newModel.getProhibitTao());
			setPauseLing(newModel.getPauseLing());
			setBuyAddress(newModel.getBuyAddress());
			setGameId(newModel.getGameId());
			setPlatform(newModel.getPlatform());
			setRelationGiftNum(newModel.getRelationGiftNum());
			setShareUrl(newModel.getShareUrl());
			setActivateUrl(newModel.getActivateUrl());
			setState(newModel.getState());
			setRankId(newModel.getRankId());
			setRedeemCodeInfo(newModel.getRedeemCodeInfo());
			setShareContent(newModel.getShareContent());
			setNow(newModel.getNow());
			setNextFetchTime(newModel.getNextFetchTime());
		}
	}
	
	/**
	 * Declared after objectUpdate, yet copied there with the rest.
	 */
	private String shareContent;

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
}
