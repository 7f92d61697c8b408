/*
 * Describes one comment and, through replydict, the replies under it, which are the same type, so
 * a thread forms a tree of any depth. Fields are stored as given, agree as a string rather than a
 * number, and toString is overridden to return only the section name.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentListItemtModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * A string, not a count; arithmetic on it needs parsing first, and Integer.parseInt throws on
     * null or non-numeric text.
     */
    private String agree;
    private String area;
    /**
     * commentType and openState are int codes, 0 until set, with no meaning given here.
     */
    private int commentType;
    private String content;
    private String id;
    private String logo;
    private String nickname;
    private int openState;
    /**
     * Starts empty; each reply can hold its own replydict, so code walking a thread has to recurse
     * through every level.
     */
    private List<CommentListItemtModel> replydict = new ArrayList<CommentListItemtModel>();
    private String time;
    private boolean zanState;
    /**
     * from and ip are plain strings with no format check.
     */
    private String from;
    private String ip;
    private String pinnedSectionName;

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public List<CommentListItemtModel> getReplydict() {
        return replydict;
    }

    public void setReplydict(List<CommentListItemtModel> replydict) {
        this.replydict = replydict;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getZanState() {
        return zanState;
    }

    public void setZanState(boolean zanState) {
        this.zanState = zanState;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPinnedSectionName() {
        return pinnedSectionName;
    }

    public void setPinnedSectionName(String pinnedSectionName) {
        this.pinnedSectionName = pinnedSectionName;
    }

    /**
     * The section this comment is listed under; SectionListAdapter groups rows by it.
     */
    @Override
    public String toString() {
        // Returns null while pinnedSectionName is unset, so string concatenation shows "null" and
        // callers comparing section names have to allow for null.
        return pinnedSectionName;
    }
}
