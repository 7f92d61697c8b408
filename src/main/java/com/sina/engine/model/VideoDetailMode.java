/*
 * Holds the detail of one video item: ids, title, URLs, a local path, type, duration and play
 * count as strings. It also holds download and collect flags as ints and a public ischeck flag.
 * Every method is a direct field access with no checks. The local path is read through
 * getVideoPathl and the collect flag is written through setisCollect, so callers must use those
 * exact names.
 */
package com.sina.engine.model;

/**
 * 视频资讯详情
 */
public class VideoDetailMode extends BaseModel
{
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Boolean that starts as false but is public and can be set to null. If it is null,
     * using it in a condition unboxes it and throws NullPointerException.
     */
    public Boolean ischeck = false;
    /**
     * An int flag that defaults to 0; no set of values is enforced.
     */
    private int isDownLoad;
    /** 是否是被收藏的，1代表收藏，0代表未收藏 */
    private int isCollect;
    private String id;
    private String title;
    private String videoUrl;
    private String videoType;
    private String videoPath;
    private String time_length;
    private String play_times;
    private String desc;
    private String news_id;
    private String playlink;

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    public void setVideoPath(String videoPath)
    {
        this.videoPath = videoPath;
    }

    public String getVideoPathl()
    {
        return videoPath;
    }

    public void setTime_length(String time_length)
    {
        this.time_length = time_length;
    }

    public String getTime_length()
    {
        return time_length;
    }

    public void setPlay_times(String play_times)
    {
        this.play_times = play_times;
    }

    public String getPlay_times()
    {
        return play_times;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setNews_id(String news_id)
    {
        this.news_id = news_id;
    }

    public String getNews_id()
    {
        return news_id;
    }

    public void setPlaylink(String playlink)
    {
        this.playlink = playlink;
    }

    public String getPlaylink()
    {
        return playlink;
    }

    public void setVideoType(String videoType)
    {
        this.videoType = videoType;
    }

    public String getVideoType()
    {
        return videoType;
    }

    public void setIsDownLoad(int isDownload)
    {
        this.isDownLoad = isDownload;
    }

    public int getIsDownLoad()
    {
        return isDownLoad;
    }
    
    public void setisCollect(int isCollect)
    {
        this.isCollect = isCollect;
    }

    public int getIsCollect()
    {
        return isCollect;
    }
}
