package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class ImagesDetailSaveModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	/** 构造方法 */
	public ImagesDetailSaveModel() {
		// The list starts empty, so getModelList returns non-null until setModelList is given
		// null.
		modelList = new ArrayList<ImagesDetailModel>();
	}

	/**
	 * Public, static and not final, so any code can change it, and the change applies to every
	 * instance.
	 */
	public static int VERSION_CODE = 1;

	private String images_id;
	/** 图片组 */
	private List<ImagesDetailModel> modelList;
	/** 频道id */
	private String channel_id;
	private String sid;
	/**
	 * newsListModel
	 * */
	private NewsListModel newsListModel;

	/**
	 * setter method
	 * 
	 * @param newsListModel
	 *            the newsListModel to set
	 */
	public void setNewsListModel(NewsListModel newsListModel) {
		this.newsListModel = newsListModel;
	}

	/**
	 * getter method
	 * 
	 * @return the newsListModel
	 */
	public NewsListModel getNewsListModel() {
		return newsListModel;
	}

	/** @return the images_id */
	public String getImages_id() {
		return images_id;
	}

	/** @param images_id
	 *            the images_id to set */
	public void setImages_id(String images_id) {
		this.images_id = images_id;
	}

	/** @return the channel_id */
	public String getChannel_id() {
		return channel_id;
	}

	/** @param channel_id
	 *            the channel_id to set */
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	/** @return the sid */
	public String getSid() {
		return sid;
	}

	/** @param sid
	 *            the sid to set */
	public void setSid(String sid) {
		this.sid = sid;
	}

	/** @return the modelList */
	public List<ImagesDetailModel> getModelList() {
		return modelList;
	}

	/** @param modelList
	 *            the modelList to set */
	public void setModelList(List<ImagesDetailModel> modelList) {
		// Keeps the given list itself, and null is accepted in place of the empty default.
		this.modelList = modelList;
	}

}
