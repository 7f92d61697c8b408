/*
 * Holds one forum list entry returned by the forum interface, and lets a cached copy be refreshed
 * in place through objectUpdate. The refresh copies eight fields from the source but leaves isRead
 * and isTopList untouched, so values set on those two locally survive an update.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;

/**
 * 论坛模块接口返回model
 */
public class ForumModelNew extends BaseModel implements Updatable<ForumModelNew> {

    private String absId;
    private ArrayList<ForumListImageModel> imageArray;
    private String subtitle;
    private String title;
    private int commentCount;
    private int praiseCount;
    /**
     * Read state kept as an int, not a boolean; objectUpdate does not overwrite it.
     */
    private int isRead;
    private String updateTime;
    /**
     * Kept as a plain string; no date parsing happens here.
     */
    private ForumPostAuthorModel anchor; //发帖人anchor

    /**
     * Starts false and changes only through setTopList, since objectUpdate skips it.
     */
    private boolean isTopList=false;


    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public ArrayList<ForumListImageModel> getImageArray() {
        return imageArray;
    }

    public void setImageArray(ArrayList<ForumListImageModel> imageArray) {
        this.imageArray = imageArray;
    }

    public ForumPostAuthorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(ForumPostAuthorModel anchor) {
        this.anchor = anchor;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean isTopList() {
        return isTopList;
    }

    public void setTopList(boolean topList) {
        isTopList = topList;
    }

    @Override
    public void objectUpdate(ForumModelNew model) {
        if (model != null) {
            setAbsId(model.getAbsId());
            setAnchor(model.getAnchor());
            setCommentCount(model.getCommentCount());
            setImageArray(model.getImageArray());
            setTitle(model.getTitle());
            setSubtitle(model.getSubtitle());
            setUpdateTime(model.getUpdateTime());
            setPraiseCount(model.getPraiseCount());
        }

    }
}
