/*
 * A plain holder whose setters store any value as given, null included, with no checks. assignTag
 * is the only method with logic. The nested CategoryItem is a separate serializable pair of tvid
 * and title that does not extend BaseModel.
 */
package com.sina.sinagame.video;

import com.sina.engine.model.BaseModel;
import java.io.Serializable;

/**
 * One live or video entry of the kan lists: the video, its state and the column it stands in;
 * innerContent keeps the whole entry as JSON for the table.
 */
public class LiveDataModel extends BaseModel {

	/**
	 * A fixed value keeps serialized entries readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String tvid;
	private String title;
	private String image;
	/**
	 * The flag is kept as the int received; nothing in this class reads it.
	 */
	private int islive;
	private int columType;
	private String type;
	/**
	 * Both times are kept as the text received; nothing here parses them.
	 */
	private String begin_time;
	private String time_len;
	private String pv;
	private String intro;
	private String tag;
	/**
	 * A setter stores this as given and nothing here keeps it in step with the other fields.
	 */
	private String innerContent;

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getIslive() {
		return islive;
	}

	public void setIslive(int islive) {
		this.islive = islive;
	}

	public int getColumType() {
		return columType;
	}

	public void setColumType(int columType) {
		this.columType = columType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getTime_len() {
		return time_len;
	}

	public void setTime_len(String time_len) {
		this.time_len = time_len;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getInnerContent() {
		return innerContent;
	}

	public void setInnerContent(String innerContent) {
		this.innerContent = innerContent;
	}

	/**
	 * A category entry without its own tag is tagged with its title.
	 */
	public void assignTag() {
		// An empty string counts as missing too. A tag of "" with title "Live" becomes "Live", and
		// a set tag such as "hot" is kept. If the title is null, the tag stays null.
		if (tag == null || tag.length() == 0) {
			tag = title;
		}
	}

	/**
	 * One item of a category entry.
	 */
	public static class CategoryItem implements Serializable {

		/**
		 * This holds its own version number, separate from the outer class's, because it is
		 * serialized on its own.
		 */
		private static final long serialVersionUID = 1L;

		private String tvid;
		private String title;

		public String getTvid() {
			return tvid;
		}

		public void setTvid(String tvid) {
			this.tvid = tvid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
