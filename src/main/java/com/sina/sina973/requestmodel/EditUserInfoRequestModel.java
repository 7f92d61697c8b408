/*
 * Holds the profile fields for an edit-user-info request: name, birthday, headUrl, introduction,
 * mark and an int sex, plus the shared deadline, gtoken and guid Strings. The constructor forwards
 * url and method to RequestModel, and each setter stores its value unchanged.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class EditUserInfoRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    /**
     * birthday is kept as a String, with no date parsing or format check.
     */
    private String birthday;
    private String deadline;
    private String gtoken;
    private String guid;
    private String headUrl;
    private String introduction;
    private String mark;
    private String name;
    /**
     * sex is a primitive int, so an unset value reads 0. There is no null state to mean "not
     * provided", and no range is enforced.
     */
    private int sex;

    public EditUserInfoRequestModel(String url, String method) {
        super(url, method);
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
