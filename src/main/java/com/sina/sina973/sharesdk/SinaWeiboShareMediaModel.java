/*
 * A serializable bag of Weibo share content, set through setters and read through getters with no
 * checks or defaults. Every field is a String and starts null until set, so readers must handle
 * null for any part a share does not use.
 */
package com.sina.sina973.sharesdk;

import java.io.Serializable;

/**
 * 分享到新浪微博的内容：文字、图片、链接，或网络视频（分享前下载到本地）
 */
public class SinaWeiboShareMediaModel implements Serializable {
	/**
	 * Fixed so that stored instances still deserialize by version while the field set stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Free text; no value is checked or restricted here.
	 */
	private String shareType;
	private String title;
	private String content;
	private String description;
	/**
	 * Stored as given; nothing here checks it as a URL.
	 */
	private String actionUrl;
	private String img;
	/**
	 * The two video paths are independent fields: setting one never touches the other, and nothing
	 * here downloads or fills videoLocalPath.
	 */
	private String videoNetPath;
	private String videoLocalPath;

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getVideoNetPath() {
		return videoNetPath;
	}

	public void setVideoNetPath(String videoNetPath) {
		this.videoNetPath = videoNetPath;
	}

	public String getVideoLocalPath() {
		return videoLocalPath;
	}

	public void setVideoLocalPath(String videoLocalPath) {
		this.videoLocalPath = videoLocalPath;
	}
}
