/*
 * Holds a video request's result fields as strings and turns them into playable segments.
 * rebuildVideoList reads video_url, islive and type to refill videoList. It also appends one
 * TYPE_TITLE segment to extendList for each non-null user_replay entry. Fields must be set before
 * that call.
 */
package com.sina.sinagame.video.entity;

import com.sina.sinagame.video.UserReplay;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoRequestResult implements Serializable{

	private static final long serialVersionUID = 1L;
	
	String result,tvid,uid,passway,time_len;
	String islive;//1 直播；0 单个视频;2 整个视频
	String second;//直播、单视频时长
	
	String video_url;//视频流加密内容
	String title;
	String type; //m3u,flv
	
	UserReplay[] user_replay;
	String liveid;
	
	
	
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getTvid() {
		return tvid;
	}
	public void setTvid(String tvid) {
		this.tvid = tvid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getPassway() {
		return passway;
	}
	public void setPassway(String passway) {
		this.passway = passway;
	}
	public String getTime_len() {
		return time_len;
	}
	public void setTime_len(String time_len) {
		this.time_len = time_len;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	
	
	public String getIslive() {
		return islive;
	}
	public void setIslive(String islive) {
		this.islive = islive;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVideo_url() {
		return video_url;
	}
	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
	public String getLiveid() {
		return liveid;
	}
	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}
	public UserReplay[] getUser_replay() {
		return user_replay;
	}
	public void setUser_replay(UserReplay[] user_replay) {
		this.user_replay = user_replay;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	/**
	 * rebuildVideoList clears and refills this in place.
	 */
	List<VideoSegment> videoList = new ArrayList<VideoSegment>();

	List<VideoSegment> extendList = new ArrayList<VideoSegment>();

	public void setVideoList(List<VideoSegment> videoList) {
		this.videoList = videoList;
	}

	public List<VideoSegment> getVideoList() {
		return videoList;
	}
	
	public void setExtendList(List<VideoSegment> extendList){
		this.extendList = extendList;
	}
	
	public List<VideoSegment> getExtendList(){
		return extendList;
	}

	public void rebuildVideoList() {
		this.videoList.clear();
		// video_url 字段封装
		if (video_url != null && video_url.length() > 0) {
			// islive 1 or type m3u8, both compared ignoring case, marks a stream, so the whole
			// video_url becomes one segment with null seconds.
			if ((new String("1")).equalsIgnoreCase(islive)||"m3u8".equalsIgnoreCase(type)) {
				VideoSegment video = new VideoSegment(title,video_url, null);
				videoList.add(video);
				// Each replay becomes a TYPE_TITLE segment carrying the replay's title and tvid;
				// null entries are skipped.
				if(user_replay != null) for(UserReplay ur : user_replay){
					if(ur != null)
						extendList.add(new VideoSegment(ur));
				}
			}else {
				String[] vedio_urlArr = null;
				String video_url_CP = new String(video_url);
				try {
					// Otherwise video_url is a comma list of url|seconds pairs. Example:
					// a.flv|120,b.flv|95 gives two segments with seconds 120 and 95.
					vedio_urlArr = video_url_CP.split(",");
				} catch (Exception e) {
					vedio_urlArr = new String [] { video_url_CP};
				}
				// split drops trailing empty strings, so a video_url made only of commas gives an
				// empty array and the method returns before any replay is added.
				if (vedio_urlArr == null || vedio_urlArr.length == 0) {
					return;
				}
				for (String url : vedio_urlArr) {
					String[] videoArr = null;
					try{
						videoArr = url.split("\\|");
					}catch(Exception e){
						videoArr = new String[]{url,""};
					}
					if (videoArr == null || videoArr.length == 0) {
						continue;
					}
					// Pieces without exactly one | separator are dropped.
					if (videoArr.length == 2) {
						VideoSegment video = new VideoSegment(title,videoArr[0],videoArr[1]);
						videoList.add(video);
					}
				}
				// Replays are added on this path too, after the segments.
				if(user_replay != null) for(UserReplay ur : user_replay){
					if(ur != null)
						extendList.add(new VideoSegment(ur));
				}
			}
		}
	}
	
}
