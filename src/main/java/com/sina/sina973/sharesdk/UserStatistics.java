package com.sina.sina973.sharesdk;

import java.io.Serializable;

/**
 * 当前用户的统计信息（收入、打赏、提醒数），存入数据库
 */
public class UserStatistics implements Serializable {
	private static final long serialVersionUID = 1L;

	private String account;
	private String paymentScale;
	private String rewardTotalNum;
	private String expenditure;
	private String promotInCome;
	private String payAccount;
	private String payRealName;
	private int idReview;
	private String mPointInCome;
	private int mPointOverCount;
	private String idnumber;
	private int totalRewardCount;
	private int newMsgCount;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPaymentScale() {
		return paymentScale;
	}

	public void setPaymentScale(String paymentScale) {
		this.paymentScale = paymentScale;
	}

	public String getRewardTotalNum() {
		return rewardTotalNum;
	}

	public void setRewardTotalNum(String rewardTotalNum) {
		this.rewardTotalNum = rewardTotalNum;
	}

	public String getExpenditure() {
		return expenditure;
	}

	public void setExpenditure(String expenditure) {
		this.expenditure = expenditure;
	}

	public String getPromotInCome() {
		return promotInCome;
	}

	public void setPromotInCome(String promotInCome) {
		this.promotInCome = promotInCome;
	}

	public String getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}

	public String getPayRealName() {
		return payRealName;
	}

	public void setPayRealName(String payRealName) {
		this.payRealName = payRealName;
	}

	public int getIdReview() {
		return idReview;
	}

	public void setIdReview(int idReview) {
		this.idReview = idReview;
	}

	public String getmPointInCome() {
		return mPointInCome;
	}

	public void setmPointInCome(String mPointInCome) {
		this.mPointInCome = mPointInCome;
	}

	public int getmPointOverCount() {
		return mPointOverCount;
	}

	public void setmPointOverCount(int mPointOverCount) {
		this.mPointOverCount = mPointOverCount;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public int getTotalRewardCount() {
		return totalRewardCount;
	}

	public void setTotalRewardCount(int totalRewardCount) {
		this.totalRewardCount = totalRewardCount;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}
	/**
	 * True when the figures are for this account and any of them differ from the stored ones.
	 * The payment scale and reward total are stored here; the total donate is left to the caller.
	 */
	public boolean checkDonateChanged(String account, String paymentscale, String rewtotalnum, String totaldonate) {
		if (!isSameAccount(account)) {
			return false;
		}
		boolean changed = !equal(paymentScale, paymentscale) || !equal(rewardTotalNum, rewtotalnum)
				|| !equal(expenditure, totaldonate);
		paymentScale = paymentscale;
		rewardTotalNum = rewtotalnum;
		return changed;
	}

	/**
	 * True when the count is for this account and differs from the stored reward count.
	 */
	public boolean checkRewardChanged(String account, int totalNum) {
		return isSameAccount(account) && totalRewardCount != totalNum;
	}

	/**
	 * True when the count is for this account and differs from the stored message count.
	 */
	public boolean checkChanged(String account, int statisticsCount) {
		return isSameAccount(account) && newMsgCount != statisticsCount;
	}

	private boolean isSameAccount(String other) {
		return this.account != null && this.account.equalsIgnoreCase(other);
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Copies every field of obj into this instance in place. obj must not be null.
	 */
	public void objectUpdate(UserStatistics obj) {
		this.account = obj.account;
		this.paymentScale = obj.paymentScale;
		this.rewardTotalNum = obj.rewardTotalNum;
		this.expenditure = obj.expenditure;
		this.promotInCome = obj.promotInCome;
		this.payAccount = obj.payAccount;
		this.payRealName = obj.payRealName;
		this.idReview = obj.idReview;
		this.mPointInCome = obj.mPointInCome;
		this.mPointOverCount = obj.mPointOverCount;
		this.idnumber = obj.idnumber;
		this.totalRewardCount = obj.totalRewardCount;
		this.newMsgCount = obj.newMsgCount;
	}
}
