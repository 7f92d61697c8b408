/*
 * Holds one news search result with its id, titles, date, type, thumbnail, comment count and read
 * state. objectUpdate copies all eight fields from another instance, including isRead, and ignores
 * a null source.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

/**
 * 搜索新闻
 * 
 *
 */

public class SearchNewsModel extends BaseModel implements Updatable<SearchNewsModel>{

	
	private String news_id;//新闻Id
	private String title;//标题
	private String subtitle;//副标题
	private String news_date;// 日期
	private String news_type; //新闻类型
	private String thumbnail;//缩略图
	private int comment_count;//评论数
    /**
     * Read state as an int; unlike ForumModelNew, objectUpdate here does overwrite it.
     */
    private int isRead; //是否阅读
	
	
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public String getNews_id() {
		return news_id;
	}
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getNews_date() {
		return news_date;
	}
	public void setNews_date(String news_date) {
		this.news_date = news_date;
	}
	public String getNews_type() {
		return news_type;
	}
	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public int getComment_count() {
		return comment_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	
	@Override
	public void objectUpdate(SearchNewsModel Model) {
		if (Model != null) {
			this.setComment_count(Model.getComment_count());
			this.setNews_date(Model.getNews_date());
			this.setNews_id(Model.getNews_id());
			this.setNews_type(Model.getNews_type());
			this.setSubtitle(Model.getSubtitle());
			this.setThumbnail(Model.getThumbnail());
			this.setTitle(Model.getTitle());
			this.setIsRead(Model.getIsRead());
		}		
	}
}
