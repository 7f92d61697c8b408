/*
 * Holds one user in a search result: id, image, title, an attached app, an auth icon and auth
 * name, an introduction, an int mark and two follow flags. All object fields start null, and the
 * number and flags start at 0 and false.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class SearchUserListItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * Null until set, so callers check it before reading the app's id, image or title.
     */
    private SearchUserListItemAppModel app;
    private String authIcon;
    private String authName;
    private String introduction;
    /**
     * Starts at 0 and is stored without any range check.
     */
    private int mark;
    /**
     * attention and isAttention are separate fields, read through isAttention() and
     * isIsAttention(). Setting one leaves the other unchanged, so code that reads one flag will
     * not see a value written to the other.
     */
    private boolean attention;
    private boolean isAttention;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public SearchUserListItemAppModel getApp() {
        return app;
    }

    public void setApp(SearchUserListItemAppModel app) {
        this.app = app;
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

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }
}
