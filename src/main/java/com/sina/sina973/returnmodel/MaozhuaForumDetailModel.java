/*
 * Holds one forum topic view: identifiers and title, anchor, section info, topic, nested game,
 * media and tag lists, floor count, a posting-ban flag and message, share URL, stats, trailer,
 * update time, and two pairs of agree and cai flags. Values are stored and returned without checks
 * or derived fields.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MaozhuaForumDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    private TopicAnchorModel anchor;
    /**
     * The nested game model's download record is transient, so a copy of this object rebuilt from
     * serialized form has no record attached to app.
     */
    private MaoZhuaGameDetailModel app;
    private int floor;
    private String forbidPostMsg;
    /**
     * Starts empty. The getter and setter share the list reference with the caller instead of
     * copying it.
     */
    private List<AlbumItemModel> medias = new ArrayList<AlbumItemModel>();
    private TopicSectionInfoModel sectionInfo;
    private String shareUrl;
    private StatModel stat;
    /**
     * Tags here are plain strings, unlike the GameTag objects in MaoZhuaGameDetailModel, so the
     * two lists cannot be swapped.
     */
    private List<String> tags = new ArrayList<String>();
    private TopicModel topic;
    private AlbumItemVideoModel trailer;
    private String updateTime;
    /**
     * agree and isAgree are two separate fields, as are cai and isCai. isAgree() and isCai() read
     * agree and cai, while isIsAgree() and isIsCai() read the is-prefixed fields, so setting one
     * of a pair leaves the other unchanged.
     */
    private boolean agree;
    private boolean cai;
    /**
     * forbidPost defaults to false and forbidPostMsg to null; nothing here sets the message when
     * the flag changes.
     */
    private boolean forbidPost;
    private boolean isAgree;
    private boolean isCai;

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

    public TopicAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(TopicAnchorModel anchor) {
        this.anchor = anchor;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getForbidPostMsg() {
        return forbidPostMsg;
    }

    public void setForbidPostMsg(String forbidPostMsg) {
        this.forbidPostMsg = forbidPostMsg;
    }

    public List<AlbumItemModel> getMedias() {
        return medias;
    }

    public void setMedias(List<AlbumItemModel> medias) {
        this.medias = medias;
    }

    public TopicSectionInfoModel getSectionInfo() {
        return sectionInfo;
    }

    public void setSectionInfo(TopicSectionInfoModel sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public StatModel getStat() {
        return stat;
    }

    public void setStat(StatModel stat) {
        this.stat = stat;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public TopicModel getTopic() {
        return topic;
    }

    public void setTopic(TopicModel topic) {
        this.topic = topic;
    }

    public AlbumItemVideoModel getTrailer() {
        return trailer;
    }

    public void setTrailer(AlbumItemVideoModel trailer) {
        this.trailer = trailer;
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

    public boolean isForbidPost() {
        return forbidPost;
    }

    public void setForbidPost(boolean forbidPost) {
        this.forbidPost = forbidPost;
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
}
