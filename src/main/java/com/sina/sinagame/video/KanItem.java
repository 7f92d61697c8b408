/*
 * Holds one video-feed entry: a playable video or live show with its anchor, game and link fields,
 * plus a kind tag that subclasses set in their constructors. objectUpdate copies a newer
 * instance's fields into this one in place, under the Updatable contract from the engine's db4o
 * package. getTitleString and getAnchorNickname turn missing values into empty strings for
 * display. setSimpleType flags the item and returns it, so it can be chained right after
 * construction.
 */
package com.sina.sinagame.video;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

public class KanItem extends BaseModel implements Updatable<KanItem> {

	private static final long serialVersionUID = 1L;
	/**
	 * Protected so that subclasses such as LivingItem and RecomendItem can set their own kind in
	 * their constructors; the base class leaves it null until setKiType or objectUpdate assigns
	 * it.
	 */
	protected KanItemType kiType;
	private String title;
	private String tvid;
	// islive: 分为两类，此字段有效。0：回放视频；1：正在直播的节目
	private int islive;
	private String image;
	private String videoUrl;
	private int viewCount;
	private int videoLength;
	private Anchor anchor; // 主播
	private int recommenttype;
	private String label;
	private String webUrl;

	private String newsId;
	private String channelid;
	private String gameName; // 游戏名字
	private int showtype;
	private int flag;
	private String pic;
	private String gameId;
	private String gameLogo;
	private boolean isSimpleType;
	/** Items of a section are shown highest priority first. */
	private int priority;

	public KanItemType getKiType() {
		return kiType;
	}

	public void setKiType(KanItemType kiType) {
		this.kiType = kiType;
	}

	@Override
	public void objectUpdate(KanItem newerObject) {

		// A null newer object leaves every field unchanged. isSimpleType is not among the copied
		// fields, so an item keeps its own flag across updates. Fields declared only in
		// subclasses, such as LivingItem's catname, are not touched either.
		if (newerObject != null) {

			this.setKiType(newerObject.getKiType());
			this.setTitle(newerObject.getTitle());
			this.setTvid(newerObject.getTvid());
			this.setIslive(newerObject.getIslive());
			this.setImage(newerObject.getImage());
			this.setVideoUrl(newerObject.getVideoUrl());
			this.setViewCount(newerObject.getViewCount());
			this.setVideoLength(newerObject.getVideoLength());
			// setAnchor stores the newer object's Anchor reference itself, so after the update
			// both items point at the same Anchor instance.
			this.setAnchor(newerObject.getAnchor());
			this.setRecommenttype(newerObject.getRecommenttype());
			this.setLabel(newerObject.getLabel());
			this.setWebUrl(newerObject.getWebUrl());
			this.setNewsId(newerObject.getNewsId());
			this.setChannelid(newerObject.getChannelid());
			this.setGameName(newerObject.getGameName());
			this.setShowtype(newerObject.getShowtype());
			this.setFlag(newerObject.getFlag());
			this.setPic(newerObject.getPic());
			this.setGameId(newerObject.getGameId());
			this.setGameLogo(newerObject.getGameLogo());
			this.setPriority(newerObject.getPriority());
		}

	}

	/**
	 * Never returns null: a null title becomes "", and an empty title is returned as "", so
	 * callers can bind the result to a view without a check.
	 */
	public String getTitleString() {

		String sT = this.getTitle();
		if (sT == null || sT.length() == 0) {
			sT = "";
		}

		return sT;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public int getIslive() {
		return islive;
	}

	public void setIslive(int islive) {
		this.islive = islive;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(int videoLength) {
		this.videoLength = videoLength;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	public int getRecommenttype() {
		return recommenttype;
	}

	public void setRecommenttype(int recommenttype) {
		this.recommenttype = recommenttype;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameLogo() {
		return gameLogo;
	}

	public void setGameLogo(String gameLogo) {
		this.gameLogo = gameLogo;
	}

	/**
	 * Never returns null. Both a missing anchor and an anchor whose nickname is null or empty
	 * yield a fresh empty string; otherwise the anchor's nickname is returned unchanged.
	 */
	public String getAnchorNickname() {
		String nickname;

		if (this.anchor == null) {
			nickname = new String();
		} else {
			nickname = this.anchor.getNickname();
			if (nickname == null || nickname.length() == 0) {
				nickname = new String();
			}
		}

		return nickname;
	}

	public boolean isSimpleType() {
		return isSimpleType;
	}

	/**
	 * Can only set the flag to true, because the class has no method that clears it. Returning
	 * this allows a call such as new KanItem().setSimpleType() inside an expression.
	 */
	public KanItem setSimpleType() {
		isSimpleType = true;
		return this;
	}

}
