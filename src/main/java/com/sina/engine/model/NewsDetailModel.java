/*
 * Holds the full detail of one news article: id, title, publish time, subtitle, comment count,
 * source, URL, body, summary, channel and share text, all as strings. It also holds an attribute
 * object, a list of related-news entries and the list entry the detail belongs to. Every method is
 * a bare getter or setter with no checks or conversion, so nulls and any string pass through
 * unchanged. Unlike the list models, it has no objectUpdate merge, so callers fill it one field at
 * a time.
 */
package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详细信息
 */
public class NewsDetailModel extends BaseModel
{
    /**
     * When instances are serialized, Java compares this value against the stored form; changing it
     * makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This field is public, static and not final, so any code can reassign it and every instance
     * sees the change. This class never reads it.
     */
    public static int VERSION_CODE = 1;
    /**
     * 新闻id
     */
    private String news_id;
    /**
     * 标题
     */
    private String title;
    /**
     * 新闻发布时间
     */
    private String ctime;
    /**
     * 子标题
     */
    private String stitle;
    /**
     * 评论数量
     */
    private String comment_count;
    /**
     * 新闻来源
     */
    private String source;
    /**
     * 新闻地址
     */
    private String news_url;
    /**
     * 文本内容
     */
    private String content;
    /**
     * 摘要
     */
    private String summary;
    private String channel_id;
    private String shareContent;// 分享内容
    /**
     * No default is assigned, so getAttribute returns null until setAttribute is called.
     */
    private NewsDetailAttribute attribute;
    /**
     * 相关新闻
     */
    private List<NewsDetailRelateModel> newRelate_news = new ArrayList<NewsDetailRelateModel>();
    /** 新闻列表信息 */
    private NewsListModel newsListModel;

    public void setNewsListModel(NewsListModel newsListModel)
    {
        // Stores the reference, so this detail and the caller share the same NewsListModel object.
        this.newsListModel = newsListModel;
    }

    public NewsListModel getNewsListModel()
    {
        return newsListModel;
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

    /** 标题 */
    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    /** 新闻发布时间 */
    public void setCtime(String ctime)
    {
        this.ctime = ctime;
    }

    public String getCtime()
    {
        return ctime;
    }

    /** 子标题 */
    public void setStitle(String stitle)
    {
        this.stitle = stitle;
    }

    public String getStitle()
    {
        return stitle;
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

    /** 新闻来源 */
    public void setSource(String source)
    {
        this.source = source;
    }

    public String getSource()
    {
        return source;
    }

    /** 新闻地址 */
    public void setNews_url(String news_url)
    {
        this.news_url = news_url;
    }

    public String getNews_url()
    {
        return news_url;
    }

    /** 文本内容 */
    public void setContent(String content)
    {
        this.content = content;
    }

    public String getContent()
    {
        return content;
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

    public void setChannel_id(String channel_id)
    {
        this.channel_id = channel_id;
    }

    public String getChannel_id()
    {
        return channel_id;
    }

    /** 相关新闻 */
    public void setNewRelate_news(List<NewsDetailRelateModel> newRelate_news)
    {
        // Replaces the list reference itself. A null argument makes getNewRelate_news return null
        // instead of the empty list created with the object, and later edits to the passed list
        // show through here.
        this.newRelate_news = newRelate_news;
    }

    public List<NewsDetailRelateModel> getNewRelate_news()
    {
        // Returns the live list, not a copy, so adding to it changes this model's related news.
        return newRelate_news;
    }

    public String getShareContent()
    {
        return shareContent;
    }

    public void setShareContent(String shareContent)
    {
        this.shareContent = shareContent;
    }

    public void setAttribute(NewsDetailAttribute attribute)
    {
        this.attribute = attribute;
    }

    public NewsDetailAttribute getAttribute()
    {
        return attribute;
    }
}
