/*
 * Holds one fans-list entry: its own ID, image and title strings, an optional nested app summary,
 * auth icon and name, introduction, mark, user ID and an attentioned flag. Everything is stored
 * and returned unchanged.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MyFansListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * absId and userid are separate strings, and nothing here requires them to match.
     */
    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * Starts null, so code reading the app's fields must check it first.
     */
    private MyFansListAppModel app;
    private String authIcon;
    private String authName;
    private String introduction;
    /**
     * An int that defaults to 0 when never set; this class gives its values no meaning.
     */
    private int mark;
    private String userid;
    /**
     * Defaults to false, so an entry whose value was never set looks the same as an explicit
     * false.
     */
    private boolean attentioned;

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

    public MyFansListAppModel getApp() {
        return app;
    }

    public void setApp(MyFansListAppModel app) {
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isAttentioned() {
        return attentioned;
    }

    public void setAttentioned(boolean attentioned) {
        this.attentioned = attentioned;
    }
}
