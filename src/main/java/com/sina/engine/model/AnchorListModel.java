/*
 * Holds one ranked entry of an anchor list: rank number, id, avatar, name, type, three counters,
 * the isFans value and the latest video. objectUpdate copies all ten of these fields from another
 * instance. The video goes through setNewVideo, which always builds a fresh object, so after an
 * update the two entries never share the same AnchorVideoModel.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

public class AnchorListModel extends BaseModel implements
        Updatable<AnchorListModel> {

    /**
     * A null model leaves every field unchanged. Strings are copied by reference, which is enough
     * because they are immutable; the nested video is rebuilt as a separate copy.
     */
    @Override
    public void objectUpdate(AnchorListModel model) {
        if (model != null) {
            this.setUid(model.getUid());
            this.setAnchorType(model.getAnchorType());
            this.setNickname(model.getNickname());
            this.setHeadImg(model.getHeadImg());
            this.setFansCount(model.getFansCount());
            this.setFlowersCount(model.getFlowersCount());
            this.setDiamondCount(model.getDiamondCount());
            this.setIsFans(model.getIsFans());
            this.setNumber(model.getNumber());
            this.setNewVideo(model.getNewVideo());
        }
    }

    /**
     * 主播名次
     */
    private int number;
    /**
     * 主播id
     */
    private String uid;
    /**
     * 主播头像
     */
    private String headImg;
    /**
     * 主播名称
     */
    private String nickname;
    /**
     * 主播类型
     */
    private int anchorType;
    /**
     * 粉丝数量
     */
    private int fansCount;
    /**
     * 鲜花数量
     */
    private int flowersCount;
    /**
     * 钻石数量
     */
    private int diamondCount;
    /**
     * Plain int copied as is by objectUpdate; no value range is checked here.
     */
    private int isFans;
    /**
     * 最新视频
     */
    private AnchorVideoModel newVideo;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFlowersCount(int flowersCount) {
        this.flowersCount = flowersCount;
    }

    public int getFlowersCount() {
        return flowersCount;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    public int getDiamondCount() {
        return diamondCount;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public int getIsFans() {
        return isFans;
    }

    /**
     * 保存传入视频的副本
     */
    public void setNewVideo(AnchorVideoModel video) {
        // newVideo is replaced by a new object even when the argument is null. In that case
        // objectUpdate(null) does nothing, so the result is an AnchorVideoModel with null strings
        // and zero counts, and getNewVideo no longer returns null.
        this.newVideo = new AnchorVideoModel();
        // Field-by-field copy, so later changes to the caller's video do not reach this entry.
        this.newVideo.objectUpdate(video);
    }

    public AnchorVideoModel getNewVideo() {
        return newVideo;
    }
}
