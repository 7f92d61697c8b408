/*
 * Describes one entry of a comment list: identifier, title, counts, author anchor, emoji string,
 * section name, type, update time, like flag, two no-data flags, and a logo and nickname. Every
 * accessor reads or writes a single field, with no checks or derived values.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class CommenItemtModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    private int agreeCount;
    private EvaluateItemAnchorModel anchor;
    /**
     * Stored as a plain string; nothing here encodes or checks it.
     */
    private String emoj;
    /**
     * Has no default; null until setPinnedSectionName is called.
     */
    private String pinnedSectionName;
    private int replyCount;
    /**
     * An int code whose values this class does not interpret; it starts at 0.
     */
    private int type;
    private String updateTime;
    private boolean hasZan;
    /**
     * noData and isNoData are two separate fields: isNoData() reads noData while isIsNoData()
     * reads isNoData, so setting one never changes the other.
     */
    private boolean noData;
    private boolean isNoData;
    /**
     * Logo and nickname sit beside the anchor model and are neither copied from it nor kept in
     * step with it.
     */
    private String logo;
    private String nickname;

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

    public String getEmoj() {
        return emoj;
    }

    public void setEmoj(String emoj) {
        this.emoj = emoj;
    }

    public String getPinnedSectionName() {
        return pinnedSectionName;
    }

    public void setPinnedSectionName(String pinnedSectionName) {
        this.pinnedSectionName = pinnedSectionName;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isHasZan() {
        return hasZan;
    }

    public void setHasZan(boolean hasZan) {
        this.hasZan = hasZan;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public boolean isIsNoData() {
        return isNoData;
    }

    public void setIsNoData(boolean isNoData) {
        this.isNoData = isNoData;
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
}
