package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentListItemtModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private boolean zanState;
    private String agree;
    private String id;
    private String nickname;
    private List<CommentListItemtModel> replydict = new ArrayList<CommentListItemtModel>();
    private String content;
    private String pinnedSectionName;
    private int commentType;
    private String logo;
    private String from;
    private String time;
    private String ip;
    private String area;
    private int openState;

    public boolean getZanState() {
        return zanState;
    }

    public void setZanState(boolean zanState) {
        this.zanState = zanState;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<CommentListItemtModel> getReplydict() {
        return replydict;
    }

    public void setReplydict(List<CommentListItemtModel> replydict) {
        this.replydict = replydict;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPinnedSectionName() {
        return pinnedSectionName;
    }

    public void setPinnedSectionName(String pinnedSectionName) {
        this.pinnedSectionName = pinnedSectionName;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }
}
