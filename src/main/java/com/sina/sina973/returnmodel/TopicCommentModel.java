/*
 * Holds one comment: its id, anchor, count and floor numbers, attached medias, a reply list,
 * section info, stats, an update time string, two flags, and two display-state flags. Only the two
 * display-state flags start from a value other than Java's default.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private EvaluateItemAnchorModel anchor;
    /**
     * count and floor are primitives and read 0 until set, so 0 cannot be told apart from a value
     * that was never sent.
     */
    private int count;
    private int floor;
    /**
     * Starts as an empty list; setMedias keeps the caller's list, so later changes to that list
     * show through getMedias.
     */
    private List<AlbumItemModel> medias = new ArrayList<AlbumItemModel>();
    /**
     * reply, sectionInfo and stat start null and stay so until their setters run.
     */
    private ReplyListModel reply;
    private TopicSectionInfoModel sectionInfo;
    private StatModel stat;
    /**
     * Kept as a string; nothing here parses or checks its format.
     */
    private String updateTime;
    /**
     * agree and cai are independent flags; nothing here stops both being true at once.
     */
    private boolean agree;
    private boolean cai;
    // A reply starts fully shown under the five-line limit; ForumDetailAdapter clears extend when
    // it cuts the reply and lifts the limit when 展开 is tapped.
    private boolean extend = true;
    /**
     * Starts true like extend, but nothing here links them; each changes only through its own
     * setter.
     */
    private boolean lineLimit = true;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public EvaluateItemAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(EvaluateItemAnchorModel anchor) {
        this.anchor = anchor;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public List<AlbumItemModel> getMedias() {
        return medias;
    }

    public void setMedias(List<AlbumItemModel> medias) {
        this.medias = medias;
    }

    public ReplyListModel getReply() {
        return reply;
    }

    public void setReply(ReplyListModel reply) {
        this.reply = reply;
    }

    public TopicSectionInfoModel getSectionInfo() {
        return sectionInfo;
    }

    public void setSectionInfo(TopicSectionInfoModel sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    public StatModel getStat() {
        return stat;
    }

    public void setStat(StatModel stat) {
        this.stat = stat;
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

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    public boolean isLineLimit() {
        return lineLimit;
    }

    public void setLineLimit(boolean lineLimit) {
        this.lineLimit = lineLimit;
    }
}
