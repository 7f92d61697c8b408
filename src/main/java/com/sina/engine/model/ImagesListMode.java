package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

import java.util.List;

/**
 * Unlike ImagesDetailSaveModel, this class gives no field a default, so thumbnail_url and every
 * string read null until set.
 */
public class ImagesListMode extends BaseModel implements Updatable<ImagesListMode> {

	private static final long serialVersionUID = 1L;

	public static int VERSION_CODE = 1;
	/**
	 * images_id is public, unlike the other fields, so it can be read or written directly without
	 * the accessors.
	 */
	public String images_id;
	/**
	 * count, browse_count, praise_count and comment_count are kept as strings, so callers must
	 * parse them before arithmetic, and nothing here checks that they are numeric.
	 */
	private String count;
	private String channel_id;
	private String sid;
	private String browse_count;
	private String img_name;
	private String content;
	private List<String> thumbnail_url;
	/** 点赞数 */
	private String praise_count;
	/** 回复数 */
	private String comment_count;
	private String comnewsId;

	/** @return the comnewsId */
	public String getComnewsId() {
		return comnewsId;
	}

	/** @param comnewsId
	 *            the comnewsId to set */
	public void setComnewsId(String comnewsId) {
		this.comnewsId = comnewsId;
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

	/** @return the content */
	public String getContent() {
		return content;
	}

	/** @param content
	 *            the content to set */
	public void setContent(String content) {
		this.content = content;
	}

	/** @return the thumbnail_url */
	public List<String> getThumbnail_url() {
		return thumbnail_url;
	}

	/** @param thumbnail_url
	 *            the thumbnail_url to set */
	public void setThumbnail_url(List<String> thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}

	/** @return the count */
	public String getCount() {
		return count;
	}

	/** @param count
	 *            the count to set */
	public void setCount(String count) {
		this.count = count;
	}

	/** @return the praise_count */
	public String getPraise_count() {
		return praise_count;
	}

	/** @param praise_count
	 *            the praise_count to set */
	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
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

	/** @return the browse_count */
	public String getBrowse_count() {
		return browse_count;
	}

	/** @param browse_count
	 *            the browse_count to set */
	public void setBrowse_count(String browse_count) {
		this.browse_count = browse_count;
	}

	/** @return the img_name */
	public String getImg_name() {
		return img_name;
	}

	/** @param img_name
	 *            the img_name to set */
	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	/** @return the comment_count */
	public String getComment_count() {
		return comment_count;
	}

	/** @param comment_count
	 *            the comment_count to set */
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	/**
	 * The body is empty, so a refresh through Updatable copies nothing and a stored instance keeps
	 * all its fields.
	 */
	@Override
	public void objectUpdate(ImagesListMode model) {
	}
}
