/*
 * Holds the detail data of one game: logo, title, introduction, pros and cons, screenshots,
 * labels, system and version details, ratings, price and several URLs and ids. Every non-list
 * field is a String, including counts and ratings, so no parsing or range check happens here. It
 * has no objectUpdate, so every field is set one by one, and the list setters keep the caller's
 * list itself rather than a copy.
 */
package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class GameDetailModel extends BaseModel {

    /**
     * 分享URL地址
     */
    private String shareUrl;

    /**
     * Private here, so serialization uses this value for GameDetailModel rather than the one
     * declared in BaseModel.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Static and not final: one value shared by all instances, changeable at run time and left out
     * of serialized data.
     */
    public static int VERSION_CODE = 1;

    /**
     * 游戏ID
     */
    private String rankId;

    /**
     * 游戏logo图片地址
     */
    private String logo;
    /**
     * 游戏名称
     */
    private String title;
    /**
     * 游戏介绍
     */
    private String introduction;
    /**
     * 优点
     */
    private List<String> advantageList;
    /**
     * 缺点
     */
    private List<String> disadvantageList;
    /**
     * 游戏图片列表
     */
    private List<String> screenshot;
    /**
     * 游戏标签
     */
    private List<GameLabelModel> gameLabel = new ArrayList<GameLabelModel>();

    /**
     * Held as text and set only through setAppId, like rankId.
     */
    private String appId;

    /**
     * 游戏类别
     */
    private String type;
    /**
     * 游戏语言
     */
    private String language;
    /**
     * 游戏版本号
     */
    private String gameVersion;

    /**
     * 游戏大小
     */
    private String gamesize;

    /**
     * Plain String read and written only by getShareContent and setShareContent.
     */
    private String shareContent;

    /**
     * 游戏更新时间
     */
    private String updatetime;
    /**
     * 游戏类型
     */

    private String category;

    /**
     * 点评次数
     */
    private String commentNum;
    /**
     * 系统
     */
    private String system;
    /**
     * 游戏评价信息
     */
    private String evaluation;
    /**
     * 游戏评价内容
     */
    private String evaluationContent;

    /**
     * 攻略信息地址
     */
    private String raidersUrl;
    /**
     * 评论
     */
    private String reviews;
    /**
     * 领取礼包 id
     */
    private String giftId;

    /**
     * 购买地址
     */
    private String buyAddress;
    /**
     * 游戏等级
     */
    private String level;
    /**
     * The three rating fields are Strings, so a caller that needs numbers must parse them;
     * business is also plain text.
     */
    private String business;
    private String specialRating;
    private String entertainRating;
    private String artRating;

    /**
     * 价格
     */
    private String price;

    public void setRankId(String rankId) {
	this.rankId = rankId;
    }

    public String getRankId() {
	return rankId;
    }

    public void setLogo(String logo) {
	this.logo = logo;
    }

    public String getLogo() {
	return logo;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public String getTitle() {
	return title;
    }

    /**
     * Null until setScreenshot is called, as are advantageList and disadvantageList; gameLabel, by
     * contrast, starts as an empty list.
     */
    public List<String> getScreenshot() {
	return screenshot;
    }

    /**
     * Keeps the given list object, so changes the caller makes to it later show up here.
     */
    public void setScreenshot(List<String> screenshot) {
	this.screenshot = screenshot;
    }

    public List<String> getAdvantageList() {
	return advantageList;
    }

    public void setAdvantageList(List<String> advantageList) {
	this.advantageList = advantageList;
    }

    public List<String> getDisadvantageList() {
	return disadvantageList;
    }

    public void setDisadvantageList(List<String> disadvantageList) {
	this.disadvantageList = disadvantageList;
    }

    public List<GameLabelModel> getGameLabel() {
	return gameLabel;
    }

    /**
     * Replaces the initial empty list with the argument itself; passing null makes getGameLabel
     * return null.
     */
    public void setGameLabel(List<GameLabelModel> gameLabel) {
	this.gameLabel = gameLabel;
    }

    public void setType(String type) {
	this.type = type;
    }

    public String getType() {
	return type;
    }

    public void setGamesize(String gamesize) {
	this.gamesize = gamesize;
    }

    public String getGamesize() {
	return gamesize;
    }

    /**
     * The parameter named content is stored in evaluationContent.
     */
    public void setEvaluationContent(String content) {
	this.evaluationContent = content;
    }

    public String getEvaluationContent() {
	return evaluationContent;
    }

    public void setIntroduction(String introduction) {
	this.introduction = introduction;
    }

    public String getIntroduction() {
	return introduction;
    }

    /**
     * The count is kept as a String, so no numeric check or conversion happens.
     */
    public void setCommentNum(String commentNum) {
	this.commentNum = commentNum;
    }

    public String getCommentNum() {
	return commentNum;
    }

    public void setEvaluation(String evaluation) {
	this.evaluation = evaluation;
    }

    public String getEvaluation() {
	return evaluation;
    }

    public void setCategory(String category) {
	this.category = category;
    }

    public String getCategory() {
	return category;
    }

    public void setUpdatetime(String updatetime) {
	this.updatetime = updatetime;
    }

    public String getUpdatetime() {
	return updatetime;
    }

    public void setGameVersion(String gameVersion) {
	this.gameVersion = gameVersion;
    }

    public String getGameVersion() {
	return gameVersion;
    }

    public void setLanguage(String language) {
	this.language = language;
    }

    public String getLanguage() {
	return language;
    }

    public void setBusiness(String business) {
	this.business = business;
    }

    public String getBusiness() {
	return business;
    }

    public void setLevel(String level) {
	this.level = level;
    }

    public String getLevel() {
	return level;
    }

    public void setSystem(String system) {
	this.system = system;
    }

    public String getSystem() {
	return system;
    }

    public void setPrice(String price) {
	this.price = price;
    }

    public String getPrice() {
	return price;
    }

    /**
     * The parameter buyAddess is stored in buyAddress.
     */
    public void setBuyAddress(String buyAddess) {
	this.buyAddress = buyAddess;
    }

    public String getBuyAddress() {
	return buyAddress;
    }

    public void setRaidersUrl(String raidersUrl) {
	this.raidersUrl = raidersUrl;
    }

    public String getRaidersUrl() {
	return raidersUrl;
    }

    public void setReviews(String reviews) {
	this.reviews = reviews;
    }

    public String getReviews() {
	return reviews;
    }

    public void setGiftId(String giftId) {
	this.giftId = giftId;
    }

    public String getGiftId() {
	return giftId;
    }

    /**
     * Stored as given; nothing here checks that it is a valid URL.
     */
    public void setShareUrl(String shareUrl) {
	this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
	return shareUrl;
    }

    public void setAppId(String appId) {
	this.appId = appId;
    }

    public String getAppId() {
	return appId;
    }

    /**
     * Rating setters store the text unchanged; no range is enforced.
     */
    public void setArtRating(String artRating) {
	this.artRating = artRating;
    }

    public String getArtRating() {
	return artRating;
    }

    public void setEntertainRating(String entertainRating) {
	this.entertainRating = entertainRating;
    }

    public String getEntertainRating() {
	return entertainRating;
    }

    public void setSpecialRating(String specialRating) {
	this.specialRating = specialRating;
    }

    public String getSpecialRating() {
	return specialRating;
    }

    public String getShareContent() {
	return shareContent;
    }

    public void setShareContent(String shareContent) {
	this.shareContent = shareContent;
    }
}
