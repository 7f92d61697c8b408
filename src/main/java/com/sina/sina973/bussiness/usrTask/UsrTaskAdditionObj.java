/*
 * A plain holder of optional strings, with one getter and setter per field and no checks; any
 * field never set stays null.
 */
package com.sina.sina973.bussiness.usrTask;

import java.io.Serializable;

/**
 * 做任务时随请求附带的信息（动作、游戏、评论、合集、话题等），以 JSON 发给服务器
 */
public class UsrTaskAdditionObj implements Serializable {
	/**
	 * Fixed so Java serialization does not compute a new id when the class changes; changing it
	 * makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String action;
	private String gameid;
	private String game_commentid;
	private String game_package;
	private String platform;
	/**
	 * TiroTaskManager sets exactly one of collectionid and topicid: topicid for the "bforum" type
	 * and collectionid for any other type.
	 */
	private String collectionid;
	private String topicid;
	private String edit_baseinfo;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public String getGame_commentid() {
		return game_commentid;
	}

	public void setGame_commentid(String game_commentid) {
		this.game_commentid = game_commentid;
	}

	public String getGame_package() {
		return game_package;
	}

	public void setGame_package(String game_package) {
		this.game_package = game_package;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getCollectionid() {
		return collectionid;
	}

	public void setCollectionid(String collectionid) {
		this.collectionid = collectionid;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getEdit_baseinfo() {
		return edit_baseinfo;
	}

	public void setEdit_baseinfo(String edit_baseinfo) {
		this.edit_baseinfo = edit_baseinfo;
	}
}
