package com.sina.engine.base.download;

import java.io.Serializable;

/**
 * One file to download: where from, the name and directory it is saved under, and how far it got.
 */
public class DownloadItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String url;

	private String fileName;

	/** 子目录, under the download directory */
	private String childDir;

	/** 扩展名, with its dot, e.g. ".jpg" */
	private String suffixName;

	private String localPath;

	private int progress;

	private int state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getChildDir() {
		return childDir;
	}

	public void setChildDir(String childDir) {
		this.childDir = childDir;
	}

	public String getSuffixName() {
		return suffixName;
	}

	public void setSuffixName(String suffixName) {
		this.suffixName = suffixName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Last state sent for this item: 100001 done, 100002 progress, 100003 already on disk,
	 * 100004 stopped, 100005 started, 100006 failed.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
