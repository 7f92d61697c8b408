/*
 * Describes one video: ids, title, play, share and image URLs, and several local flags such as
 * favourite, collected, downloaded, prompt shown and covered, plus playback progress. objectUpdate
 * overwrites only the server-described fields and the favourite and prompt flags, so the remaining
 * local state survives a refresh.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

public class VideoDetailModel extends BaseModel implements Updatable<VideoDetailModel> {
    
    private static final long serialVersionUID = 1L;
    
    private String videoId;
    private String title;
    private String videoUrl;
    private String shareUrl;
    /**
     * Public and read or written directly; objectUpdate does not copy it, so it keeps its local
     * value across updates.
     */
    public boolean isCollect;      // 是否已收藏
    /**
     * Also public and also left untouched by objectUpdate.
     */
    public boolean isDownLoad;     // 是否已下载 
    private String image;
    private String news_id;     // 新闻ID
    private boolean isFavorite; // 是否收藏
    
    /**
     * Starts false so the prompt counts as not yet shown until something sets it; unlike the other
     * local flags it is copied by objectUpdate.
     */
    private boolean isVideoShow = false; // 是否已弹出提示框
    
    /**
     * Defaults to true, so a new video starts covered; objectUpdate never changes it.
     */
    private boolean isCovered = true;   // 视频初始是否处于覆盖状态
    // 播放进度
    private long videoProgress;

    
    public String getVideoId() {
        return videoId;
    }
    
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getVideoUrl() {
        return videoUrl;
    }
    
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    
    public String getShareUrl() {
        return shareUrl;
    }
    
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    
    public String getImage() {
        return image;
    }
    
    public void setImage(String image) {
        this.image = image;
    }
    
    public String getNews_id() {
        return news_id;
    }
    
    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
    
    public boolean isFavorite() {
        return isFavorite;
    }
    
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
    
    public boolean isVideoShow() {
        return isVideoShow;
    }

    public void setVideoShow(boolean isVideoShow) {
        this.isVideoShow = isVideoShow;
    }

    public boolean isCovered() {
        return isCovered;
    }

    public void setCovered(boolean isCovered) {
        this.isCovered = isCovered;
    }

    public long getVideoProgress() {
        return videoProgress;
    }

    public void setVideoProgress(long videoProgress) {
        this.videoProgress = videoProgress;
    }

    @Override
    public void objectUpdate(VideoDetailModel newObject) {
        // A null argument is ignored. Seven fields are copied: videoId, image, title, videoUrl,
        // shareUrl, isFavorite and isVideoShow. news_id, isCollect, isDownLoad, isCovered and
        // videoProgress keep their current values.
        if (newObject != null) {
            this.setVideoId(newObject.getVideoId());
            this.setImage(newObject.getImage());
            this.setTitle(newObject.getTitle());
            this.setVideoUrl(newObject.getVideoUrl());
            this.setShareUrl(newObject.getShareUrl());
            this.setFavorite(newObject.isFavorite());
            this.setVideoShow(newObject.isVideoShow());
        }
    }
}
