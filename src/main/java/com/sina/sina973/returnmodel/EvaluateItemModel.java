/*
 * Describes one evaluation item: text, vote and reply counts, score, author anchor, reviewed app,
 * and links to a parent anchor, a quoted reply and a nested reply list, plus viewer and display
 * flags. It holds no logic; every accessor reads or writes one field. The agree and cai flags each
 * have two accessor pairs, isAgree/isIsAgree and isCai/isIsCai, sharing one field, so writing
 * through either name is seen by both.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class EvaluateItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    private int agreeCount;
    private EvaluateItemAnchorModel anchor;
    private MaoZhuaGameDetailModel app;
    private String authorNameString;
    /**
     * Kept separately from agreeCount; toggling cai through setCai changes neither count, so
     * callers adjust counts themselves.
     */
    private int caiCount;
    /**
     * A ReplyListModel rather than a list, null until set; it is not derived from replyCount.
     */
    private ReplyListModel childReply;
    private String device;
    private String duration;
    /**
     * Capitalised field name; the accessors getMPointCount and setMPointCount keep the capital M.
     */
    private int MPointCount;
    /**
     * Only the anchor summary of the item being answered, not the whole item; the full quoted
     * item, if any, is in reply.
     */
    private EvaluateItemAnchorModel parent;
    /**
     * Same type as this class, so replies can nest; each level is null until set, and a chain ends
     * where reply is null.
     */
    private EvaluateItemModel reply;
    private String replyAuthorNameString;
    private int replyCount;
    /**
     * Plain int with no range check; it reads 0 both before setScore and after a score of 0 is
     * stored, so the two cannot be told apart here.
     */
    private int score;
    private String shareUrl;
    private String updateTime;
    /**
     * Backing field for both isAgree and isIsAgree.
     */
    private boolean agree;
    /**
     * Backing field for both isCai and isIsCai.
     */
    private boolean cai;
    /**
     * expanded, fake and noData are plain flags defaulting to false that no method here sets on
     * its own.
     */
    private boolean expanded;
    private boolean fake;
    private boolean noData;
    private String pinnedSectionName;
    /**
     * Int code, 0 until set; its values are not interpreted in this class.
     */
    private int type;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public EvaluateItemAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(EvaluateItemAnchorModel anchor) {
        this.anchor = anchor;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public String getAuthorNameString() {
        return authorNameString;
    }

    public void setAuthorNameString(String authorNameString) {
        this.authorNameString = authorNameString;
    }

    public int getCaiCount() {
        return caiCount;
    }

    public void setCaiCount(int caiCount) {
        this.caiCount = caiCount;
    }

    public ReplyListModel getChildReply() {
        return childReply;
    }

    public void setChildReply(ReplyListModel childReply) {
        this.childReply = childReply;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getMPointCount() {
        return MPointCount;
    }

    public void setMPointCount(int MPointCount) {
        this.MPointCount = MPointCount;
    }

    public EvaluateItemAnchorModel getParent() {
        return parent;
    }

    public void setParent(EvaluateItemAnchorModel parent) {
        this.parent = parent;
    }

    public EvaluateItemModel getReply() {
        return reply;
    }

    public void setReply(EvaluateItemModel reply) {
        this.reply = reply;
    }

    public String getReplyAuthorNameString() {
        return replyAuthorNameString;
    }

    public void setReplyAuthorNameString(String replyAuthorNameString) {
        this.replyAuthorNameString = replyAuthorNameString;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isFake() {
        return fake;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    /**
     * Alias of isAgree over the same field, so setIsAgree(true) followed by isAgree() gives true.
     */
    public boolean isIsAgree() {
        return agree;
    }

    public void setIsAgree(boolean isAgree) {
        this.agree = isAgree;
    }

    /**
     * Alias of isCai over the same cai field.
     */
    public boolean isIsCai() {
        return cai;
    }

    public void setIsCai(boolean isCai) {
        this.cai = isCai;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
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
}
