/*
 * Extends DownloadItem with the display data of a downloaded video: channel and news ids, image
 * link, play count, play time, comment count and title. All seven are strings stored through plain
 * accessors with no checks or parsing.
 */
package com.sina.engine.model;

import com.sina.engine.base.download.DownloadItem;

public class VideoDownLoadModel extends DownloadItem
{
    private static final long serialVersionUID = 1L;
    private String channel_id;
    private String news_id;
    private String image_link;
    private String playcount;
    private String playtime;
    private String comment_count;
    private String title;
    /**
     * Public with no accessor, so code reads and writes it directly as a field. It starts false.
     */
    public boolean isDeleteSelect;

    public void setChannel_id(String channel_id)
    {
        this.channel_id = channel_id;
    }

    public String getChannel_id()
    {
        return channel_id;
    }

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

    public void setPlaycount(String playcount)
    {
        this.playcount = playcount;
    }

    public String getPlaycount()
    {
        return playcount;
    }

    public void setPlaytime(String playtime)
    {
        this.playtime = playtime;
    }

    public String getPlaytime()
    {
        return playtime;
    }

    public void setComment_count(String comment_count)
    {
        this.comment_count = comment_count;
    }

    public String getComment_count()
    {
        return comment_count;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }
}
