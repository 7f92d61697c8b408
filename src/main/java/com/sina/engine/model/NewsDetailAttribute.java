package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAttribute extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * 构造方法
	 */
	public NewsDetailAttribute() {
		images = new ArrayList<NewsDetailImageModel>();
		videos = new ArrayList<NewsDetailVideoModel>();
		errorVideos = new ArrayList<NewsDetailVideoModel>();
		imgGroup = new ArrayList<NewsDetailGroupListModel>();
	}

	/**
	 * 正文和导语的视频信息
	 */
	private List<NewsDetailVideoModel> videos;
	/**
	 * 正文的视频信息
	 */
	private List<NewsDetailVideoModel> errorVideos;
	/** 正文图片 */
	private List<NewsDetailImageModel> images;
	/** 组图 */
	private List<NewsDetailGroupListModel> imgGroup;

	/**
	 * @param images
	 *            the images to set
	 */
	public void setImages(List<NewsDetailImageModel> images) {
		// Each setter keeps the given list itself, so later changes to that list show up here.
		this.images = images;
	}

	/**
	 * @return the images
	 */
	public List<NewsDetailImageModel> getImages() {
		return images;
	}

	/**
	 * @param videos
	 *            the videos to set
	 */
	public void setVideos(List<NewsDetailVideoModel> videos) {
		this.videos = videos;
	}

	/**
	 * @return the videos
	 */
	public List<NewsDetailVideoModel> getVideos() {
		return videos;
	}

	/**
	 * @param errorVideos
	 *            the errorVideos to set
	 */
	public void setErrorVideos(List<NewsDetailVideoModel> errorVideos) {
		this.errorVideos = errorVideos;
	}

	/**
	 * @return the errorVideos
	 */
	public List<NewsDetailVideoModel> getErrorVideos() {
		return errorVideos;
	}

	/** @return the imgGroup */
	public List<NewsDetailGroupListModel> getImgGroup() {
		return imgGroup;
	}

	/** @param imgGroup
	 *            the imgGroup to set */
	public void setImgGroup(List<NewsDetailGroupListModel> imgGroup) {
		this.imgGroup = imgGroup;
	}

}
