/*
 * Shared base: PhoneBindRequestModel extends it, and VerifyConfigRequest builds one directly,
 * setting only guid, gtoken and deadline. Every field is independent, with no setter checking or
 * linking values, so a request uses whichever subset its caller fills and the rest stay at their
 * defaults. The constructor only forwards url and method to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class AuthorizeRequestModel extends RequestModel {

    /**
     * Fixed serial version; subclasses such as PhoneBindRequestModel declare their own.
     */
    private static final long serialVersionUID = 1L;

    private String accesstoken;
    private String introduction;
    /**
     * mark, type and medalState are primitive ints, so an unset value and an explicit 0 read the
     * same.
     */
    private int mark;
    /**
     * Separate from the number VerifyConfigRequest reports; that request leaves this field null.
     */
    private String phone;
    private int type;
    private String userid;
    /**
     * birthday and sex are plain strings; no format is checked.
     */
    private String birthday;
    /**
     * deadline, gtoken and guid are the three fields VerifyConfigRequest copies from UserManager's
     * current user before sending.
     */
    private String deadline;
    private String gtoken;
    private String guid;
    private String headUrl;
    private int medalState;
    private String name;
    /**
     * Stored beside accesstoken with no link between them; setting one never changes the other.
     */
    private String refreshToken;
    private String seed;
    private String sex;
    private String uid;
    /**
     * Kept as given; BandingWeiChatBandingRequest has its own unionid field, separate from this
     * one.
     */
    private String unionid;

    public AuthorizeRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getGtoken() {
        return gtoken;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getMedalState() {
        return medalState;
    }

    public void setMedalState(int medalState) {
        this.medalState = medalState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
