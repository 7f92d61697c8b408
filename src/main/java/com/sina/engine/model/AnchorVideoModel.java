/*
 * Holds one video of an anchor: title, the id needed to play it, recommend and live values, view
 * count, length, update time, cover image and URL. objectUpdate copies all nine fields from
 * another instance. AnchorListModel.setNewVideo relies on that copy to keep its own private
 * instance of the latest video.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

/**
 * 主播视频列表model
 */
public class AnchorVideoModel extends BaseModel implements
        Updatable<AnchorVideoModel> {
    private String title;
    /**
     * 播放视频所需的id
     */
    private String tvid;
    /**
     * 推荐
     */
    private int recommend;
    /**
     * 视频状态
     */
    private int islive;
    /**
     * 播放量
     */
    private int viewCount;
    /**
     * 视频时长
     */
    private int videoLength;
    /**
     * 视频更新日期
     */
    private String updatetime;
    /**
     * 封面图片地址
     */
    private String image;
    /**
     * Like image and title, it is set only through its setter or objectUpdate; no URL format is
     * checked.
     */
    private String videoUrl;

    /**
     * A null model is ignored. Any field added to this class must also be copied here, or
     * AnchorListModel's video copies will silently lose it.
     */
    @Override
    public void objectUpdate(AnchorVideoModel model) {
        if (model != null) {
            this.setTitle(model.getTitle());
            this.setTvid(model.getTvid());
            this.setRecommend(model.getRecommend());
            this.setIslive(model.getIslive());
            this.setViewCount(model.getViewCount());
            this.setUpdatetime(model.getUpdatetime());
            this.setImage(model.getImage());
            // videoLength is copied after updatetime and image; the order has no effect, since
            // each setter only assigns its own field.
            this.setVideoLength(model.getVideoLength());
            this.setVideoUrl(model.getVideoUrl());
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getTvid() {
        return tvid;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setIslive(int islive) {
        this.islive = islive;
    }

    public int getIslive() {
        return islive;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
