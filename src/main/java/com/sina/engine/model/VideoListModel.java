/*
 * Describes one entry in a video list: ids, titles, image link, play time and count, channel,
 * comment count and video URL as strings, plus six public boolean flags for view state.
 * objectUpdate copies the ten string fields from another entry and leaves the boolean flags alone.
 * The selection, playing, collected, opened, downloaded and player-visibility flags therefore
 * survive a refresh.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

/**
 * 视频列表信息
 */
public class VideoListModel extends BaseModel implements Updatable<VideoListModel>
{
    private static final long serialVersionUID = 1L;
    /**
     * This field is public, static and not final, so any code can reassign it and all instances
     * share the new value. This class never reads it.
     */
    public static int VERSION_CODE = 1;

    /** 视频id */
    private String video_id;
    /** 新闻id */
    private String news_id;
    /** 标题 */
    private String title;
    /** 短标题 */
    private String stitle;
    /** 图片地址 */
    private String image_link;
    /** 视频播放时间 */
    private String playtime;
    /** 视频播放次数 */
    private String playcount;
    /** 栏目 */
    private String channel_id;
    /** 评论数量 */
    private String comment_count;
    /** 视频地址 */
    private String url;
    /** 是否正在编辑 */
    public boolean isSelectDel;
    /** 是否 正在被播放 */
    public boolean isPlay;
    /** 是否被收藏 */
    public boolean isCollect;
    /** 是否打开 */
    public boolean isOpen;
    /** 是否被下载 */
    public boolean isDownLoad;
    /** 是否正在播放的是视频列表播放器 */
    public boolean isVideoShow;

    /** 视频id */
    public void setVideo_id(String video_id)
    {
        this.video_id = video_id;
    }

    public String getVideo_id()
    {
        return video_id;
    }

    /** 新闻id */
    public void setNews_id(String news_id)
    {
        this.news_id = news_id;
    }

    public String getNews_id()
    {
        return news_id;
    }

    public void setImage_link(String image_link)
    {
        this.image_link = image_link;
    }

    public String getImage_link()
    {
        return image_link;
    }

    /** 标题 */
    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    /** 视频播放时间 */
    public void setPlaytime(String playtime)
    {
        this.playtime = playtime;
    }

    public String getPlaytime()
    {
        return playtime;
    }

    /** 视频播放次数 */
    public void setPlaycount(String playcount)
    {
        this.playcount = playcount;
    }

    public String getPlaycount()
    {
        return playcount;
    }

    /** 评论数量 */
    public void setComment_count(String comment_count)
    {
        this.comment_count = comment_count;
    }

    public String getComment_count()
    {
        return comment_count;
    }

    /** 短标题 */
    public void setStitle(String stitle)
    {
        this.stitle = stitle;
    }

    public String getStitle()
    {
        return stitle;
    }

    /** 视频地址 */
    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    /** 栏目 */
    public void setChannel_id(String channel_id)
    {
        this.channel_id = channel_id;
    }

    public String getChannel_id()
    {
        return channel_id;
    }

    /**
     * Merges another copy of the video into this entry in place.
     */
    @Override
    public void objectUpdate(VideoListModel videoInfo)
    {
        // Null input is ignored. Otherwise every string field is overwritten, nulls included, so a
        // source with missing fields clears them here.
        if (videoInfo != null)
        {
            setChannel_id(videoInfo.getChannel_id());
            setComment_count(videoInfo.getComment_count());
            setImage_link(videoInfo.getImage_link());
            setNews_id(videoInfo.getNews_id());
            setPlaycount(videoInfo.getPlaycount());
            setPlaytime(videoInfo.getPlaytime());
            setStitle(videoInfo.getStitle());
            setTitle(videoInfo.getTitle());
            setUrl(videoInfo.getUrl());
            // video_id is replaced too, so merging a different video turns this entry into that
            // video while its boolean flags stay as they were.
            setVideo_id(videoInfo.getVideo_id());
        }
    }
}
