package com.sina.engine.model;

/** Description：详情卡片 */
public class NewsDetailGameCardModel extends BaseModel {
	/**
	 * Values are kept exactly as set, and no field is checked or derived. Every field except
	 * raiders is a string, so callers must parse gamesize and type themselves.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * versionCode
	 */
	public static int VERSION_CODE = 1;

	/** 封面 */
	private String logo;
	/** 新闻ID */
	private String news_id;
	/** 标题 */
	private String title;
	/** 类型 */
	private String type;
	/**
	 * The size is a free string, and no unit or format is enforced here.
	 */
	private String gamesize;
	/** 购买的地址 */
	private String buyAddress;
	/** 礼包ID */
	private String giftId;
	/** 游戏ID */
	private String appId;
	/** 攻略 */
	private int raiders;

	/**
	 * setter method
	 * 
	 * @param raiders
	 *            the raiders to set
	 */
	public void setRaiders(int raiders) {
		// raiders is an int, so a card that never had it set reads 0, not null.
		this.raiders = raiders;
	}

	/**
	 * getter method
	 * 
	 * @return the raiders
	 */
	public int getRaiders() {
		return raiders;
	}

	/**
	 * setter method
	 * 
	 * @param appId
	 *            the appId to set
	 */
	public void setAppId(String appId) {
		// appId and giftId are independent of each other, and nothing here requires a card to
		// carry either one.
		this.appId = appId;
	}

	/**
	 * getter method
	 * 
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * setter method
	 * 
	 * @param giftId
	 *            the giftId to set
	 */
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	/**
	 * getter method
	 * 
	 * @return the giftId
	 */
	public String getGiftId() {
		return giftId;
	}

	/**
	 * setter method
	 * 
	 * @param buyAddress
	 *            the buyAddress to set
	 */
	public void setBuyAddress(String buyAddress) {
		this.buyAddress = buyAddress;
	}

	/**
	 * getter method
	 * 
	 * @return the buyAddress
	 */
	public String getBuyAddress() {
		return buyAddress;
	}

	/**
	 * setter method
	 * 
	 * @param gamesize
	 *            the gamesize to set
	 */
	public void setGamesize(String gamesize) {
		this.gamesize = gamesize;
	}

	/**
	 * getter method
	 * 
	 * @return the gamesize
	 */
	public String getGamesize() {
		return gamesize;
	}

	/**
	 * setter method
	 * 
	 * @param logo
	 *            the logo to set
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * getter method
	 * 
	 * @return the logo
	 */
	public String getLogo() {
		return logo;
	}

	/**
	 * setter method
	 * 
	 * @param news_id
	 *            the news_id to set
	 */
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	/**
	 * getter method
	 * 
	 * @return the news_id
	 */
	public String getNews_id() {
		return news_id;
	}

	/**
	 * setter method
	 * 
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * getter method
	 * 
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * setter method
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * getter method
	 * 
	 * @return the type
	 */
	public String getType() {
		return type;
	}

}
