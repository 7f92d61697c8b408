/*
 * Carries the data of a video embedded in a news detail: description, video URL, image URL,
 * source, play count and play duration. All six are strings, stored and returned exactly as given.
 * Counts and durations therefore arrive unparsed, and any format check falls to the code that
 * reads them.
 */
package com.sina.engine.model;

/**
 * 新闻详情贴入视频数据
 */
public class NewsDetailVideoModel extends BaseModel
{
    private static final long serialVersionUID = 1L;
    /**
     * 视频描述
     */
    private String desc;

    /**
     * 视频地址
     */
    private String video_url;
    /**
     * 图片
     */
    private String img_url;
    /**
     * 视频来源
     */
    private String video_source;
    /**
     * 视频播放次数
     */
    private String video_playcount;
    /**
     * 视频播放时长
     */
    private String video_playtime;

    /** 视频描述 */
    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getDesc()
    {
        return desc;
    }

    /** 视频地址 */
    public void setVideo_url(String video_url)
    {
        this.video_url = video_url;
    }

    public String getVideo_url()
    {
        return video_url;
    }

    /** 图片 */
    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public String getImg_url()
    {
        return img_url;
    }

    /** 视频来源 */
    public void setVideo_source(String video_source)
    {
        this.video_source = video_source;
    }

    public String getVideo_source()
    {
        return video_source;
    }

    /** 视频播放次数 */
    public void setVideo_playcount(String video_playcount)
    {
        // The play count is text, so parse it before any arithmetic, and expect null if it was
        // never set.
        this.video_playcount = video_playcount;
    }

    public String getVideo_playcount()
    {
        return video_playcount;
    }

    /** 视频播放时长 */
    public void setVideo_playtime(String video_playtime)
    {
        // The duration has no fixed format or unit here; it is only the string that was stored.
        this.video_playtime = video_playtime;
    }

    public String getVideo_playtime()
    {
        return video_playtime;
    }

}
