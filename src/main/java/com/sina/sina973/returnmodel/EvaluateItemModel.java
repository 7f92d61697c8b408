package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class EvaluateItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String authorNameString;
    private String replyAuthorNameString;
    private String abstitle;
    private EvaluateItemAnchorModel anchor;
    private EvaluateItemAnchorModel parent;
    private String duration;
    private ReplyListModel childReply;
    private int replyCount;
    private String absId;
    private String device;
    private String updateTime;
    private int MPointCount;
    private boolean agree;
    private boolean cai;
    private int caiCount;
    private int agreeCount;
    private boolean expanded;
    private int score;
    private MaoZhuaGameDetailModel app;
    private boolean fake;
    private EvaluateItemModel reply;
    private boolean isAgree;
    private boolean isCai;
    private String pinnedSectionName;
    private int type;
    private boolean noData;
    private String shareUrl;

    public String getAuthorNameString() {
        return authorNameString;
    }

    public void setAuthorNameString(String authorNameString) {
        this.authorNameString = authorNameString;
    }

    public String getReplyAuthorNameString() {
        return replyAuthorNameString;
    }

    public void setReplyAuthorNameString(String replyAuthorNameString) {
        this.replyAuthorNameString = replyAuthorNameString;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public EvaluateItemAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(EvaluateItemAnchorModel anchor) {
        this.anchor = anchor;
    }

    public EvaluateItemAnchorModel getParent() {
        return parent;
    }

    public void setParent(EvaluateItemAnchorModel parent) {
        this.parent = parent;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public ReplyListModel getChildReply() {
        return childReply;
    }

    public void setChildReply(ReplyListModel childReply) {
        this.childReply = childReply;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getMPointCount() {
        return MPointCount;
    }

    public void setMPointCount(int MPointCount) {
        this.MPointCount = MPointCount;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public boolean isCai() {
        return cai;
    }

    public void setCai(boolean cai) {
        this.cai = cai;
    }

    public int getCaiCount() {
        return caiCount;
    }

    public void setCaiCount(int caiCount) {
        this.caiCount = caiCount;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public boolean isFake() {
        return fake;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    public EvaluateItemModel getReply() {
        return reply;
    }

    public void setReply(EvaluateItemModel reply) {
        this.reply = reply;
    }

    public boolean isIsAgree() {
        return isAgree;
    }

    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public boolean isIsCai() {
        return isCai;
    }

    public void setIsCai(boolean isCai) {
        this.isCai = isCai;
    }

    public String getPinnedSectionName() {
        return pinnedSectionName;
    }

    public void setPinnedSectionName(String pinnedSectionName) {
        this.pinnedSectionName = pinnedSectionName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
