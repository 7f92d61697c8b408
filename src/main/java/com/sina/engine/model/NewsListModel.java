/*
 * Describes one entry in a news list: ids, text fields, thumbnail and image-group URLs, focus,
 * read and ad flags, type codes and video playback data. Most members are plain accessors.
 * objectUpdate overwrites this entry from another entry and carries over every field except isRead
 * and videoProgress, which keep their local values. List-valued fields are passed by reference in
 * both the setter and objectUpdate.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsListModel extends BaseModel implements Updatable<NewsListModel>
{
    private final static long serialVersionUID = 1L;
    /*
     * 本地加
     */
    private long fake_time;
    /** 新闻id */
    private String news_id;
    /** 栏目id */
    private String channel_id;
    /** 新闻来源 */
    private String source;
    /** 标题 */
    private String title;
    /** 摘要 */
    private String summary;
    /** 评论数量 */
    private String comment_count;
    /** 新闻类型 */
    private String news_type;
    /** 缩略图地址 */
    private String thumbnail;
    /** 缩略图地址 */
    private List<String> thumbnail_urls;// 图组地址
    /** 时间 */
    private String news_date;
    // 图片数量
    private String image_count;
    /** 副标题 */
    private String subtitle;
    /** 是否焦点 0：否，1，是 */
    private int isFocus;
    /** 是否已读 0：否，1，是 */
    private int isRead;
    /** 应用内唯一判别ID */
    private String sid;
    /** images_id */
    private String images_id;
    /** 网页url */
    private String webUrl;
    /** 其他APP提供参数,由客户端定义解析 */
    private String param;
    /** 其他APP类型 */
    private String type;
    /** 图片显示样式 */
    private String show_type;
    /** 是否是广告 */
    private boolean isAd = false;
    /** 新闻类型 */
    private int newsType;
    /** 视频新闻播放地址 */
    private String videoUrl;
    /** 视频新闻播放时长 */
    private int videoLength;
    /** 视频新闻实例uuid */
    private String uuid;
    //视频新闻播放进度
    private int videoProgress = 0;

    /**
     * The progress starts at 0 and objectUpdate never touches it, so a playback position survives
     * a refresh of the entry's other fields.
     */
    public int getVideoProgress()
   	{
   		return videoProgress;
   	}

   	/**
   	 * No range check is made; any int, negatives included, is stored.
   	 */
   	public void setVideoProgress(int videoProgress)
   	{
   		this.videoProgress = videoProgress;
   	}
    
    public long getFake_time()
    {
        return fake_time;
    }

    /**
     * The value defaults to 0 until set. objectUpdate copies it from the source, so a merge
     * replaces any value held locally.
     */
    public void setFake_time(long fake_time)
    {
        this.fake_time = fake_time;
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

    /** 栏目id */
    public void setChannel_id(String channel_id)
    {
        this.channel_id = channel_id;
    }

    public String getChannel_id()
    {
        return channel_id;
    }

    /** 新闻来源 */
    public void setSource(String source)
    {
        this.source = source;
    }

    public String getSource()
    {
        return source;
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

    /** 摘要 */
    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getSummary()
    {
        return summary;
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

    /** 新闻类型 */
    public void setNews_type(String news_type)
    {
        this.news_type = news_type;
    }

    public String getNews_type()
    {
        return news_type;
    }

    /**
     * Returns the single thumbnail URL; the image-group URLs are kept separately in
     * thumbnail_urls.
     */
    public String getThumbnail()
    {
        return thumbnail;
    }

    /** 缩略图地址 */
    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    /** 时间 */
    public void setNews_date(String news_date)
    {
        this.news_date = news_date;
    }

    public String getNews_date()
    {
        return news_date;
    }

    // 图片数量
    public void setImage_count(String image_count)
    {
        this.image_count = image_count;
    }

    public String getImage_count()
    {
        return image_count;
    }

    /** 副标题 */
    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    /** 是否焦点 0：否，1，是 */
    public void setIsFocus(int isFocus)
    {
        // Stored as given, so the 0/1 convention is not enforced and other values pass through.
        this.isFocus = isFocus;
    }

    public int getIsFocus()
    {
        return isFocus;
    }

    /** 是否已读 0：否，1，是 */
    public void setIsRead(int isRead)
    {
        // This is the same unchecked 0/1 int as isFocus. objectUpdate does not copy it, so a read
        // mark set locally stays after a merge.
        this.isRead = isRead;
    }

    public int getIsRead()
    {
        return isRead;
    }

    /** 应用内唯一判别ID */
    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public String getSid()
    {
        return sid;
    }

    /** images_id */
    public void setImages_id(String images_id)
    {
        this.images_id = images_id;
    }

    public String getImages_id()
    {
        return images_id;
    }

    /** 网页url */
    public void setWebUrl(String webUrl)
    {
        this.webUrl = webUrl;
    }

    public String getWebUrl()
    {
        return webUrl;
    }

    /**
     * May return null, since this field has no initializer, unlike the lists in NewsListAllModel.
     */
    public List<String> getThumbnail_urls()
    {
        return thumbnail_urls;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here.
     */
    public void setThumbnail_urls(List<String> thumbnail_urls)
    {
        this.thumbnail_urls = thumbnail_urls;
    }

    public String getParam()
    {
        return param;
    }

    public void setParam(String param)
    {
        this.param = param;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getShow_type()
    {
        return show_type;
    }

    public void setShow_type(String show_type)
    {
        this.show_type = show_type;
    }

    public boolean isAd()
    {
        return isAd;
    }

    public void setIsAd(boolean isAd)
    {
        this.isAd = isAd;
    }

    /**
     * An int type code held alongside the string news_type. objectUpdate copies both, and nothing
     * here keeps the two consistent.
     */
    public int getNewsType()
    {
        return newsType;
    }

    public void setNewsType(int newsType)
    {
        this.newsType = newsType;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns 0 when unset; this class fixes no unit for the length.
     */
    public int getVideoLength()
    {
        return videoLength;
    }

    public void setVideoLength(int videoLength)
    {
        this.videoLength = videoLength;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Merges another copy of the entry into this instance in place.
     */
    @Override
    public void objectUpdate(NewsListModel newsInfo)
    {
        // A null source leaves every field unchanged.
        if (newsInfo != null)
        {
            // Each setter is a plain assignment with no dependency on the others, so their order
            // does not matter. Nulls in the source overwrite local values too, news_id included.
            setChannel_id(newsInfo.getChannel_id());
            setComment_count(newsInfo.getComment_count());
            setImage_count(newsInfo.getImage_count());
            setImages_id(newsInfo.getImages_id());
            setIsFocus(newsInfo.getIsFocus());
            setNews_date(newsInfo.getNews_date());
            setNews_id(newsInfo.getNews_id());
            setNews_type(newsInfo.getNews_type());
            setSid(newsInfo.getSid());
            setSource(newsInfo.getSource());
            setSubtitle(newsInfo.getSubtitle());
            setSummary(newsInfo.getSummary());
            setThumbnail(newsInfo.getThumbnail());
            setTitle(newsInfo.getTitle());
            setWebUrl(newsInfo.getWebUrl());
            // Copies the list reference, so both entries then share one thumbnail_urls list.
            setThumbnail_urls(newsInfo.getThumbnail_urls());
            setParam(newsInfo.getParam());
            setType(newsInfo.getType());
            setShow_type(newsInfo.getShow_type());
            setIsAd(newsInfo.isAd());
            setFake_time(newsInfo.getFake_time());
            setNewsType(newsInfo.getNewsType());
            setVideoUrl(newsInfo.getVideoUrl());
            setVideoLength(newsInfo.getVideoLength());
            setUuid(newsInfo.getUuid());
        }
    }
}
