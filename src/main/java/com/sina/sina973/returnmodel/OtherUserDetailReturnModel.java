/*
 * Holds another user's profile: name, head image URL, introduction, auth icon and name, user ID,
 * agree, attention-user and fans counts, total income and an examfinish flag. Values are stored
 * and returned without checks.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class OtherUserDetailReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * The three counts are ints that default to 0, so a never-set count reads as zero, and values
     * above 2147483647 would not fit.
     */
    private int agreeCount;
    private int attentionUserCount;
    private String authIcon;
    private String authName;
    private int fansUserCount;
    private String headUrl;
    private String introduction;
    private String name;
    /**
     * A float keeps about seven significant digits and stores decimals inexactly; for example,
     * 0.1f is really 0.100000001490116. Round it before display, and avoid exact equality tests or
     * running sums on it.
     */
    private float totalInCome;
    private String userid;
    /**
     * Defaults to false when never set, so a missing value reads as not finished.
     */
    private boolean examfinish;

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public int getAttentionUserCount() {
        return attentionUserCount;
    }

    public void setAttentionUserCount(int attentionUserCount) {
        this.attentionUserCount = attentionUserCount;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public int getFansUserCount() {
        return fansUserCount;
    }

    public void setFansUserCount(int fansUserCount) {
        this.fansUserCount = fansUserCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getTotalInCome() {
        return totalInCome;
    }

    public void setTotalInCome(float totalInCome) {
        this.totalInCome = totalInCome;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isExamfinish() {
        return examfinish;
    }

    public void setExamfinish(boolean examfinish) {
        this.examfinish = examfinish;
    }
}
