/*
 * Pairs the id and title of one news item listed as related under an article detail, read and
 * written through plain accessors with no checks.
 */
package com.sina.engine.model;

/**
 * 相关新闻
 */
public class NewsDetailRelateModel extends BaseModel
{
    private static final long serialVersionUID = 1L;

    /**
     * 相关新闻id
     */
    private String news_id;
    /**
     * 相关标题
     */
    private String title;

    /** 相关新闻id */
    public void setNews_id(String news_id)
    {
        this.news_id = news_id;
    }

    public String getNews_id()
    {
        return news_id;
    }

    /** 相关标题 */
    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

}
