package com.sina.sinagame.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.engine.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The video a player screen is opened with: its tvid, title, host and anchor uid, and whether it
 * is live (-1 while not known yet). Handed between screens as the "videocontent" extra.
 */
public class VideoContent extends BaseModel implements Parcelable {

	private static final long serialVersionUID = 1L;

	private String tvid;
	private String title;
	private String host;
	private String uid;
	private int isLive = -1;

	public VideoContent() {
	}

	public VideoContent(String tvid, String title, String host, String uid) {
		this.tvid = tvid;
		this.title = title;
		this.host = host;
		this.uid = uid;
	}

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

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getIsLive() {
		return isLive;
	}

	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}

	/**
	 * Parameters a request about this video carries; subclasses add theirs.
	 */
	public Map<String, String> getParams() {
		return new HashMap<String, String>();
	}

	// Parcelable begin
	protected VideoContent(Parcel p) {
		// Same order as writeToParcel.
		tvid = p.readString();
		title = p.readString();
		host = p.readString();
		uid = p.readString();
		isLive = p.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(tvid);
		p.writeString(title);
		p.writeString(host);
		p.writeString(uid);
		p.writeInt(isLive);
	}

	public static final Parcelable.Creator<VideoContent> CREATOR = new Creator<VideoContent>() {
		@Override
		public VideoContent createFromParcel(Parcel p) {
			return new VideoContent(p);
		}

		@Override
		public VideoContent[] newArray(int size) {
			return new VideoContent[size];
		}
	};
	// Parcelable end
}
