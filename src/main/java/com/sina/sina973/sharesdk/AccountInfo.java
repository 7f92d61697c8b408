/*
 * Holds a user's profile, counters, experience and income figures as a fastjson-mapped model, and
 * merges a newer copy into itself through objectUpdate. Every getter and setter only reads or
 * writes its field, so no value is checked or derived here; totals, levels and remaining
 * experience are only as consistent as the data that filled them. objectUpdate overwrites every
 * field except account, name, introduction and giftCount, which keep the receiving object's
 * values. The uLevel field is reachable through two getter/setter name pairs.
 */
package com.sina.sina973.sharesdk;

import com.alibaba.fastjson.annotation.JSONField;
import com.sina.engine.base.db4o.ObjectUpdatable;
import com.sina.engine.model.BaseModel;

/**
 * 账户信息模型
 */
public class AccountInfo extends BaseModel implements
		ObjectUpdatable<AccountInfo> {
	/**
	 * When instances go through Java serialization, this number must match on reading; changing it
	 * makes older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 账户ID
	 */
	private String account;

	/**
	 * 是否已同意协议
	 */
	private boolean agreePromot;

	/**
	 * 账户提醒信息数(提醒信息为： 1、回帖消息、2、礼物提醒、3、系统通知)
	 */
	private int alarmCount;

	/**
	 * 设置过提醒的游戏数(和预约是类似的, 用户设置过通知的游戏”就是指: 已预约游戏( 未下载  )+正在玩的游戏数( 已下载 ))
	 */
	private int gameCount;

	/**
	 * 有新动态的游戏数
	 */
	private int gameDynamicCount;

	/**
	 * objectUpdate never copies this count, so after a merge it keeps the value this object
	 * already had.
	 */
	private int giftCount;

	/**
	 * 昵称
	 */
	private String name;

	/**
	 * Like account and name, this is left out of objectUpdate; a merged profile keeps its old
	 * introduction.
	 */
	private String introduction;

	/**
	 * 用户积分
	 */
	private int integral;

	/**
	 * 推送状态
	 */
	private String pushState;

	/**
	 * 系统分配的guid 编号
	 */
	private String guid;

	/**
	 * Copied by objectUpdate like most fields; the value is stored as given with no range check.
	 */
	private int idReview;

	/**
	 * 是否完成版主考试
	 */
	private boolean examfinish;

	/**
	 * 头部图
	 */
	private String bgImg;

	/**
	 * 留言板数量
	 */
	private int newMsgCount;

	/**
	 * Stored apart from attentionUserCount; both are copied by objectUpdate and nothing here keeps
	 * the two equal.
	 */
	private int totalAttenCount;

	/**
	 * Has the same relation to fansUserCount as the field above has to attentionUserCount.
	 */
	private int totalFansCount;

	/**
	 * 关注人-已关注的人数
	 */
	private int attentionUserCount;

	/**
	 * 粉丝-已关注我的人数
	 */
	private int fansUserCount;

	/**
	 * 可领取礼包数
	 */
	private int newRewardCount;

	/**
	 * A separate counter from newRewardCount, with its own accessors and its own line in
	 * objectUpdate.
	 */
	private int rewardNewCount;

	/**
	 * Not computed from the experience fields below; it holds whatever value was last set or
	 * merged.
	 */
	private int medalLevel;

	/**
	 * 下等级所需经验值(累计）)
	 */
	private int nextLevelExperience;

	/**
	 * 升到下等级还需经验值
	 */
	private int currentLevelExperience;

	/**
	 * 总经验值
	 */
	private int totalExperience;

	/**
	 * 我玩过的游戏数量
	 */
	private int myGameCount;

	/**
	 * 我的收藏
	 */
	private int collectCount;

	/**
	 * 新动态数
	 */
	private int newAttentionMessage;

	/**
	 * 回帖提醒数
	 */
	private int newReplyMessage;

	/**
	 * 系统通知数
	 */
	private int newNoticeMessage;

	/**
	 * 点赞提醒数
	 */
	private int newPositionMessage;

	/**
	 * 用户头像地址
	 */
	private String headUrl;

	/**
	 * 0:男 1：女
	 */
	private int sex;

	/**
	 * 生日
	 */
	private String birthday;

	/**
	 * Kept as text; nothing in this class parses or compares update times, and objectUpdate always
	 * replaces it.
	 */
	private String updateTime;

	/**
	 * 未提现的金额
	 */
	private String currentCash;
	
	/**
	 * 创建红包总数
	 */
	private String income;
	
	/**
	 *领回红包总数
	 */
	private String expenditure;
	
	/**
	 *领取的参与红包总数
	 */
	private String expenditurebycash;
	
	/**
	 * 获得的收益信息
	 */
	private double promotInCome;
	

	
	/** 红包领取次数 **/
	private int fetchCount;

	/** 签约用户类型 */
	private String authName;

	/** 签约用户icon */
	private String authIcon;

	/** 支付宝账号 */
	private String payAccount;

	/** 支付宝账号真实姓名 */
	private String payRealName;
	
	/**
	 *一级推广收益金额
	 */
	private float firstShareInCome = 0;
	
	/**
	 *二级推广收益金额
	 */
	private float redPacketInCome = 0;
	
	
	/**
	 *用户推广总收益(一级+二级+新手)
	 */
	private float userPromotInCome = 0;
	
	/**
	 *用户总收益(一级+二级+新手+兑换码+玩吧任务)
	 */
	private float totalInCome = 0;
	
	/**
	 *版块评论数
	 */
	private int  commentTotalCount;
	
	/**
	 * fastjson maps the JSON key idNumber onto this lower-case field, so the JSON name and the
	 * accessor name setIdnumber differ in case.
	 */
	@JSONField(name = "idNumber")
	private String idnumber;
	
	/**
	 * Read by both getULevel and getuLevel and written by both setULevel and setuLevel.
	 */
	private int uLevel;
	
	/**
	 * 云钻激励金额
	 */
	private double mPointInCome;
	
	/**
	 * 云钻超过次数
	 */
	private int mPointOverCount;
	
	/**
	 * The account id changes only through setAccount; objectUpdate leaves it alone.
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * alarmCount is stored directly; it is not summed from newReplyMessage, newNoticeMessage or
	 * the gift counts.
	 */
	public int getAlarmCount() {
		return alarmCount;
	}

	public int getAttentionUserCount() {
		return attentionUserCount;
	}

	public String getAuthIcon() {
		return authIcon;
	}

	public String getAuthName() {
		return authName;
	}

	public String getBgImg() {
		return bgImg;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public int getCommentTotalCount() {
		return commentTotalCount;
	}

	/**
	 * currentCash, income, expenditure and expenditurebycash are Strings, unlike the float and
	 * double income fields, so callers parse them before arithmetic and get null while they are
	 * unset.
	 */
	public String getCurrentCash() {
		return currentCash;
	}

	/**
	 * Returned as stored; it is not recomputed from nextLevelExperience and totalExperience.
	 */
	public int getCurrentLevelExperience() {
		return currentLevelExperience;
	}

	public String getExpenditure() {
		return expenditure;
	}

	public String getExpenditurebycash() {
		return expenditurebycash;
	}

	public int getFansUserCount() {
		return fansUserCount;
	}

	public int getFetchCount() {
		return fetchCount;
	}

	/**
	 * The float income fields start at 0, so an unset value reads 0 rather than null.
	 */
	public float getFirstShareInCome() {
		return firstShareInCome;
	}

	/**
	 * gameCount and gameDynamicCount are separate stored counts; neither is derived from the
	 * other.
	 */
	public int getGameCount() {
		return gameCount;
	}

	public int getGameDynamicCount() {
		return gameDynamicCount;
	}

	public int getGiftCount() {
		return giftCount;
	}

	public String getGuid() {
		return guid;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getIdReview() {
		return idReview;
	}

	/**
	 * Returns the value bound to the idNumber JSON key.
	 */
	public String getIdnumber() {
		return idnumber;
	}

	public String getIncome() {
		return income;
	}

	public int getIntegral() {
		return integral;
	}

	public String getIntroduction() {
		return introduction;
	}

	public double getMPointInCome() {
		return mPointInCome;
	}

	public int getMPointOverCount() {
		return mPointOverCount;
	}

	public int getMedalLevel() {
		return medalLevel;
	}

	public int getMyGameCount() {
		return myGameCount;
	}

	public String getName() {
		return name;
	}

	public int getNewAttentionMessage() {
		return newAttentionMessage;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public int getNewNoticeMessage() {
		return newNoticeMessage;
	}

	public int getNewPositionMessage() {
		return newPositionMessage;
	}

	public int getNewReplyMessage() {
		return newReplyMessage;
	}

	public int getNewRewardCount() {
		return newRewardCount;
	}

	/**
	 * With the meanings in the field comments, a nextLevelExperience of 500 and a totalExperience
	 * of 420 would pair with a currentLevelExperience of 80, but nothing here enforces that.
	 */
	public int getNextLevelExperience() {
		return nextLevelExperience;
	}

	public String getPayAccount() {
		return payAccount;
	}

	public String getPayRealName() {
		return payRealName;
	}

	public double getPromotInCome() {
		return promotInCome;
	}

	public String getPushState() {
		return pushState;
	}

	public float getRedPacketInCome() {
		return redPacketInCome;
	}

	public int getRewardNewCount() {
		return rewardNewCount;
	}

	/**
	 * Returns the stored code without checking that it is 0 or 1.
	 */
	public int getSex() {
		return sex;
	}

	public int getTotalAttenCount() {
		return totalAttenCount;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public int getTotalFansCount() {
		return totalFansCount;
	}

	/**
	 * Not summed from the other income fields; it is whatever the last setter call or merge wrote.
	 */
	public float getTotalInCome() {
		return totalInCome;
	}

	/**
	 * Reads the same field as getuLevel below, so the two names return the same value.
	 */
	public int getULevel() {
		return uLevel;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Not recomputed from firstShareInCome and redPacketInCome when those change.
	 */
	public float getUserPromotInCome() {
		return userPromotInCome;
	}

	public int getuLevel() {
		return uLevel;
	}

	/**
	 * Defaults to false until set or merged.
	 */
	public boolean isAgreePromot() {
		return agreePromot;
	}

	public boolean isExamfinish() {
		return examfinish;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAgreePromot(boolean agreePromot) {
		this.agreePromot = agreePromot;
	}

	public void setAlarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}

	public void setAttentionUserCount(int attentionUserCount) {
		this.attentionUserCount = attentionUserCount;
	}

	public void setAuthIcon(String authIcon) {
		this.authIcon = authIcon;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setCommentTotalCount(int commentTotalCount) {
		this.commentTotalCount = commentTotalCount;
	}

	public void setCurrentCash(String currentCash) {
		this.currentCash = currentCash;
	}

	public void setCurrentLevelExperience(int currentLevelExperience) {
		this.currentLevelExperience = currentLevelExperience;
	}

	public void setExamfinish(boolean examfinish) {
		this.examfinish = examfinish;
	}

	public void setExpenditure(String expenditure) {
		this.expenditure = expenditure;
	}

	public void setExpenditurebycash(String expenditurebycash) {
		this.expenditurebycash = expenditurebycash;
	}

	public void setFansUserCount(int fansUserCount) {
		this.fansUserCount = fansUserCount;
	}

	public void setFetchCount(int fetchCount) {
		this.fetchCount = fetchCount;
	}

	public void setFirstShareInCome(float firstShareInCome) {
		this.firstShareInCome = firstShareInCome;
	}

	public void setGameCount(int gameCount) {
		this.gameCount = gameCount;
	}

	public void setGameDynamicCount(int gameDynamicCount) {
		this.gameDynamicCount = gameDynamicCount;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setIdReview(int idReview) {
		this.idReview = idReview;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMPointInCome(double mPointInCome) {
		this.mPointInCome = mPointInCome;
	}

	public void setMPointOverCount(int mPointOverCount) {
		this.mPointOverCount = mPointOverCount;
	}

	public void setMedalLevel(int medalLevel) {
		this.medalLevel = medalLevel;
	}

	public void setMyGameCount(int myGameCount) {
		this.myGameCount = myGameCount;
	}

	/**
	 * name is set only through this setter; objectUpdate does not copy it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setNewAttentionMessage(int newAttentionMessage) {
		this.newAttentionMessage = newAttentionMessage;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public void setNewNoticeMessage(int newNoticeMessage) {
		this.newNoticeMessage = newNoticeMessage;
	}

	public void setNewPositionMessage(int newPositionMessage) {
		this.newPositionMessage = newPositionMessage;
	}

	public void setNewReplyMessage(int newReplyMessage) {
		this.newReplyMessage = newReplyMessage;
	}

	public void setNewRewardCount(int newRewardCount) {
		this.newRewardCount = newRewardCount;
	}

	public void setNextLevelExperience(int nextLevelExperience) {
		this.nextLevelExperience = nextLevelExperience;
	}

	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}

	public void setPayRealName(String payRealName) {
		this.payRealName = payRealName;
	}

	public void setPromotInCome(double promotInCome) {
		this.promotInCome = promotInCome;
	}

	public void setPushState(String pushState) {
		this.pushState = pushState;
	}

	public void setRedPacketInCome(float redPacketInCome) {
		this.redPacketInCome = redPacketInCome;
	}

	public void setRewardNewCount(int rewardNewCount) {
		this.rewardNewCount = rewardNewCount;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTotalAttenCount(int totalAttenCount) {
		this.totalAttenCount = totalAttenCount;
	}

	public void setTotalExperience(int totalExperience) {
		this.totalExperience = totalExperience;
	}

	public void setTotalFansCount(int totalFansCount) {
		this.totalFansCount = totalFansCount;
	}

	public void setTotalInCome(float totalInCome) {
		this.totalInCome = totalInCome;
	}

	/**
	 * Writes the same field as setuLevel, so the last call of either wins.
	 */
	public void setULevel(int uLevel) {
		this.uLevel = uLevel;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserPromotInCome(float userPromotInCome) {
		this.userPromotInCome = userPromotInCome;
	}

	/**
	 * Writes the same field as setULevel above.
	 */
	public void setuLevel(int uLevel) {
		this.uLevel = uLevel;
	}

	/**
	 * Copies fields from obj into this object one setter at a time. A null or zero in obj
	 * overwrites the current value rather than being skipped, so a partial source clears fields.
	 */
	@Override
	public void objectUpdate(AccountInfo obj) {
		// A null obj throws here, before any field has changed.
		this.setBgImg(obj.getBgImg());
		this.setIntegral(obj.getIntegral());
		// Goes through setULevel, which writes the same uLevel field that setuLevel would.
		this.setULevel(obj.getULevel());
		this.setPushState(obj.getPushState());
		this.setAlarmCount(obj.getAlarmCount());
		this.setGameDynamicCount(obj.getGameDynamicCount());
		this.setGameCount(obj.getGameCount());
		this.setUpdateTime(obj.getUpdateTime());
		// The String money fields are copied by reference, so both objects then hold the same
		// String instances.
		this.setCurrentCash(obj.getCurrentCash());
		this.setIncome(obj.getIncome());
		this.setExpenditure(obj.getExpenditure());
		this.setExpenditurebycash(obj.getExpenditurebycash());
		// Payout account details are overwritten on every merge, including with null when obj
		// lacks them.
		this.setPayAccount(obj.getPayAccount());
		this.setPayRealName(obj.getPayRealName());
		this.setRewardNewCount(obj.getRewardNewCount());
		this.setHeadUrl(obj.getHeadUrl());
		this.setCurrentLevelExperience(obj.getCurrentLevelExperience());
		this.setMedalLevel(obj.getMedalLevel());
		this.setTotalExperience(obj.getTotalExperience());
		this.setNextLevelExperience(obj.getNextLevelExperience());
		this.setNewMsgCount(obj.getNewMsgCount());
		this.setTotalAttenCount(obj.getTotalAttenCount());
		this.setTotalFansCount(obj.getTotalFansCount());
		this.setNewRewardCount(obj.getNewRewardCount());
		this.setFetchCount(obj.getFetchCount());
		this.setMyGameCount(obj.getMyGameCount());
		this.setCollectCount(obj.getCollectCount());
		// guid and, further down, idnumber are replaced by the merge; account is not.
		this.setGuid(obj.getGuid());
		this.setIdReview(obj.getIdReview());
		this.setAgreePromot(obj.isAgreePromot());
		this.setAttentionUserCount(obj.getAttentionUserCount());
		this.setFansUserCount(obj.getFansUserCount());
		this.setNewReplyMessage(obj.getNewReplyMessage());
		this.setNewNoticeMessage(obj.getNewNoticeMessage());
		this.setNewPositionMessage(obj.getNewPositionMessage());
		this.setNewAttentionMessage(obj.getNewAttentionMessage());
		this.setSex(obj.getSex());
		this.setBirthday(obj.getBirthday());
		this.setAuthIcon(obj.getAuthIcon());
		this.setAuthName(obj.getAuthName());
		this.setPromotInCome(obj.getPromotInCome());
		this.setExamfinish(obj.isExamfinish());
		this.setCommentTotalCount(obj.getCommentTotalCount());
		this.setFirstShareInCome(obj.getFirstShareInCome());
		this.setRedPacketInCome(obj.getRedPacketInCome());
		this.setUserPromotInCome(obj.getUserPromotInCome());
		this.setTotalInCome(obj.getTotalInCome());
		this.setIdnumber(obj.getIdnumber());
		this.setMPointInCome(obj.getMPointInCome());
		// This is the last copied field; account, name, introduction and giftCount have no line
		// here.
		this.setMPointOverCount(obj.getMPointOverCount());
	}

}
