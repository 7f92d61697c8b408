/*
 * Groups four search result lists, for games, news, gifts and videos, into one object. Each list
 * starts empty, and objectUpdate replaces all four with the source's list references.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;
import com.sina.engine.model.NewsListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 封装游戏资讯搜索出来的列表文件
 * 
 *
 */
public class SearchResultModel extends BaseModel implements Updatable<SearchResultModel>{

	/**
	 * Each list starts empty, but the setters assign the given reference, so after
	 * setGameList(null), or an update from a model with a null list, the getter returns null.
	 */
	private List<SubscribeListModel> gameList = new ArrayList<SubscribeListModel>();
	private List<NewsListModel> newsList = new ArrayList<NewsListModel>();
	private List<SearchGiftModel> giftList = new ArrayList<SearchGiftModel>();
	private List<NewsListModel> videoList = new ArrayList<NewsListModel>();
	
	public List<SubscribeListModel> getGameList() {
		return gameList;
	}

	public void setGameList(List<SubscribeListModel> gameList) {
		this.gameList = gameList;
	}
	
	public List<NewsListModel> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<NewsListModel> videoList) {
		this.videoList = videoList;
	}

	
	public List<SearchGiftModel> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<SearchGiftModel> giftList) {
		this.giftList = giftList;
	}

	
	public List<NewsListModel> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsListModel> newsList) {
		this.newsList = newsList;
	}

	@Override
	public void objectUpdate(SearchResultModel srm) {
		if (srm != null) {
			setGameList(srm.getGameList());
			setNewsList(srm.getNewsList());
			setGiftList(srm.getGiftList());
			setVideoList(srm.getVideoList());
		}		
	}



}
